// Stand-in for Google Maps' LatLngBounds: a south-west/north-east box that may cross the 180th meridian.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngBounds implements Parcelable {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() { return new Builder(); }

    private boolean containsLng(double lng) {
        double w = southwest.longitude, e = northeast.longitude;
        return w <= e ? w <= lng && lng <= e : w <= lng || lng <= e;
    }

    public boolean contains(LatLng p) {
        return southwest.latitude <= p.latitude && p.latitude <= northeast.latitude && containsLng(p.longitude);
    }

    public LatLng getCenter() {
        double w = southwest.longitude, e = northeast.longitude;
        if (e < w) e += 360.0;
        return new LatLng((southwest.latitude + northeast.latitude) / 2.0, (w + e) / 2.0);
    }

    public LatLngBounds including(LatLng p) {
        double s = Math.min(southwest.latitude, p.latitude), n = Math.max(northeast.latitude, p.latitude);
        double w = southwest.longitude, e = northeast.longitude;
        if (!containsLng(p.longitude)) {
            // widen on the side that needs the shorter extension
            if (((w - p.longitude) % 360.0 + 360.0) % 360.0 < ((p.longitude - e) % 360.0 + 360.0) % 360.0) w = p.longitude;
            else e = p.longitude;
        }
        return new LatLngBounds(new LatLng(s, w), new LatLng(n, e));
    }

    @Override public boolean equals(Object o) {
        return o instanceof LatLngBounds && southwest.equals(((LatLngBounds) o).southwest) && northeast.equals(((LatLngBounds) o).northeast);
    }
    @Override public int hashCode() { return southwest.hashCode() * 31 + northeast.hashCode(); }
    @Override public String toString() { return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}"; }

    @Override public int describeContents() { return 0; }
    /**
     * Writes only the two corners as bare doubles, south-west first, unlike the Maps SDK's
     * SafeParcelable layout with field headers.
     */
    @Override public void writeToParcel(Parcel out, int flags) { southwest.writeToParcel(out, flags); northeast.writeToParcel(out, flags); }
    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override public LatLngBounds createFromParcel(Parcel in) { return new LatLngBounds(LatLng.CREATOR.createFromParcel(in), LatLng.CREATOR.createFromParcel(in)); }
        @Override public LatLngBounds[] newArray(int size) { return new LatLngBounds[size]; }
    };

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY, west = Double.NaN, east = Double.NaN;

        public Builder include(LatLng p) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            if (Double.isNaN(west)) { west = east = p.longitude; return this; }
            boolean inside = west <= east ? west <= p.longitude && p.longitude <= east : west <= p.longitude || p.longitude <= east;
            if (!inside) {
                if (((west - p.longitude) % 360.0 + 360.0) % 360.0 < ((p.longitude - east) % 360.0 + 360.0) % 360.0) west = p.longitude;
                else east = p.longitude;
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
