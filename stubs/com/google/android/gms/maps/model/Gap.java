// Stand-in for Google Maps' Gap: one item of a polyline's stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;
    public Gap(float length) { super(2, Math.max(0f, length)); this.length = Math.max(0f, length); }
}
