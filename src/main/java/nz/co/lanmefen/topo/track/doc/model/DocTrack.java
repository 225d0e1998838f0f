/*
 * Holds one track record read by Gson, with SerializedName mapping JSON keys onto differently
 * named fields, and exposes it through getters. Identity in equals and hashCode rests on id alone,
 * so two records with the same assetId are equal whatever their other fields hold, and cached is
 * the only field with a setter.
 */
package nz.co.lanmefen.topo.track.doc.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * DOC Track Model Class
 */
public class DocTrack implements Serializable {

    @SerializedName("assetId")
    private String id;

    @SerializedName("introductionThumbnail")
    private String thumbnail;

    @SerializedName("staticLink")
    private String url;

    private String name;

    @SerializedName("locationString")
    private String location;

    private String distance;

    @SerializedName("dogsAllowed")
    private String dogs;

    private String introduction;

    private Double lat;

    private Double lon;

    private List<String> walkTrackCategory;

    private List<String> mtbTrackCategory;

    private List<String> region;

    /**
     * Points nested as lines of coordinate lists; the getter returns this list itself rather than
     * a copy.
     */
    private List<List<List<Double>>> line;

    /**
     * Changed only through setCached here, and takes no part in equals or hashCode.
     */
    private boolean cached;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof DocTrack)) {
            return false;
        }
        return ((DocTrack) obj).id.equals(id);
    }

    public String getDistance() {
        return distance;
    }

    public String getDogs() {
        return dogs;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Builds a new LatLng on each call by unboxing lat and lon.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }

    public List<List<List<Double>>> getLine() {
        return line;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getMtbTrackCategory() {
        return mtbTrackCategory;
    }

    public String getName() {
        return name;
    }

    public List<String> getRegion() {
        return region;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getWalkTrackCategory() {
        return walkTrackCategory;
    }

    @Override
    public int hashCode() {
        // With no id it falls back to identity hashing; otherwise it hashes id, matching equals.
        if (id == null)
            return super.hashCode();
        return id.hashCode();
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

}
