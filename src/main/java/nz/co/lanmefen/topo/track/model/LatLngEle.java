/*
 * A single point value holding a position, elevation, timestamp and accuracy pair. Equality and
 * hashing depend only on latLng.
 */
package nz.co.lanmefen.topo.track.model;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

public class LatLngEle {

    /**
     * transient keeps accuracy out of Java and Gson serialization, so it is only set at runtime
     * through setAccuracy.
     */
    private transient Pair<Float, Float> accuracy;
    private Date datetime;
    private Double elevation;
    private LatLng latLng;

    @Override
    public boolean equals(@Nullable Object obj) {

        // Points with equal LatLng are equal whatever their elevation or time. A point whose
        // latLng is null equals nothing, not even itself.
        if ((obj instanceof LatLngEle) && this.latLng != null) {
            return this.latLng.equals(((LatLngEle) obj).getLatLng());
        }
        return false;
    }

    public Pair<Float, Float> getAccuracy() {

        return this.accuracy;
    }

    public Date getDatetime() {

        return this.datetime;
    }

    public Double getElevation() {

        return this.elevation;
    }

    public LatLng getLatLng() {

        return this.latLng;
    }

    @Override
    public int hashCode() {

        // Falls back to the identity hash when latLng is null, which matches equals treating such
        // points as unequal to every other point.
        if (this.latLng == null) {
            return super.hashCode();
        }
        return this.latLng.hashCode();
    }

    public void setAccuracy(Pair<Float, Float> pair) {

        this.accuracy = pair;
    }

    public void setDatetime(Date date) {

        this.datetime = date;
    }

    public void setElevation(Double elevation) {

        this.elevation = elevation;
    }

    public void setLatLng(LatLng latLng) {

        this.latLng = latLng;
    }
}
