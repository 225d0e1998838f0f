// Stand-in for Play services' DeviceOrientation: a heading of the device in degrees from north.
package com.google.android.gms.location;

public final class DeviceOrientation {
    private final float headingDegrees;

    public DeviceOrientation(float headingDegrees) { this.headingDegrees = ((headingDegrees % 360f) + 360f) % 360f; }

    public float getHeadingDegrees() { return headingDegrees; }
}
