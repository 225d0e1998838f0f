// Stand-in for Play services' DeviceOrientation: a device heading (the app only passes it on).
package com.google.android.gms.location;

public final class DeviceOrientation {
}
