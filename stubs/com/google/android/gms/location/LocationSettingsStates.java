// Stand-in for Play services' LocationSettingsStates: the states a settings check found (the app only passes them on).
package com.google.android.gms.location;

public final class LocationSettingsStates {
}
