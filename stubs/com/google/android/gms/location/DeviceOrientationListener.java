// Stand-in for Play services' DeviceOrientationListener: told each new device orientation.
package com.google.android.gms.location;

public interface DeviceOrientationListener {
    void onDeviceOrientationChanged(DeviceOrientation orientation);
}
