// Stand-in for Google Maps' Dot: one item of a polyline's stroke pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() { super(0, null); }
}
