// Stand-in for Google Maps' Dash: one item of a polyline's stroke pattern.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public final float length;
    public Dash(float length) { super(1, Math.max(0f, length)); this.length = Math.max(0f, length); }
}
