// Stand-in for Google Places' Place: the fields of a place that a request asked for (the rest are null).
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class Place implements Parcelable {
    /**
     * Only four fields are here, while Google Places' Place.Field lists many more, such as ADDRESS
     * and TYPES.
     */
    public enum Field { ID, NAME, LAT_LNG, VIEWPORT }

    private final String id, name;
    private final LatLng latLng;
    private final LatLngBounds viewport;

    public Place(String id, String name, LatLng latLng, LatLngBounds viewport) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
        this.viewport = viewport;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public LatLng getLatLng() { return latLng; }
    public LatLngBounds getViewport() { return viewport; }
    @Override public String toString() { return "Place{id=" + id + ", name=" + name + ", latLng=" + latLng + ", viewport=" + viewport + "}"; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeParcelable(latLng, flags);
        out.writeParcelable(viewport, flags);
    }
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override public Place createFromParcel(Parcel in) {
            ClassLoader cl = Place.class.getClassLoader();
            return new Place(in.readString(), in.readString(), in.readParcelable(cl), in.readParcelable(cl));
        }
        @Override public Place[] newArray(int size) { return new Place[size]; }
    };
}
