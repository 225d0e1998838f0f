// Stand-in for Play services' LocationSettingsRequest: a request to check the location settings (the app only passes it on).
package com.google.android.gms.location;

public final class LocationSettingsRequest {
}
