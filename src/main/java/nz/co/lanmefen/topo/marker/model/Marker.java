/*
 * A mutable bean with boxed, nullable coordinates and elevation, from which getKey and isTag are
 * derived. Marker rows and tag rows share this class and are told apart only by whether latitude
 * is null and a tag is set.
 */
package nz.co.lanmefen.topo.marker.model;

import java.util.Locale;

/**
 * A user marker. The marker list also wraps each tag in a Marker with no position (a tag row).
 */
public class Marker {

    private String name;
    /**
     * Boxed so a tag row can have no position.
     */
    private Double latitude;
    private Double longitude;
    private Double elevation;
    private String notes;
    private String reference;
    private String colour;
    /**
     * A primitive, so it defaults to false, unlike Tag's nullable visible.
     */
    private boolean visible;
    private Tag tag;

    /**
     * The position as "%.6f,%.6f" in English digits, e.g. "-41.286500,174.776200".
     */
    public String getKey() {
        // Locale.ENGLISH keeps a dot as the decimal separator and ASCII digits on any device
        // locale, so keys compare equal everywhere. With six decimals, two positions less than
        // about 0.11 m apart in latitude can share a key.
        return String.format(Locale.ENGLISH, "%.6f,%.6f", latitude, longitude);
    }

    /**
     * True for a tag row: a tag with no position. A marker filed under a tag has a position.
     */
    public boolean isTag() {
        // Only latitude is checked, so a tagged marker that has a longitude but no latitude still
        // counts as a tag row.
        return tag != null && latitude == null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getElevation() {
        return elevation;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }
}
