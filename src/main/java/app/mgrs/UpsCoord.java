/*
 * Value holder: the constructor stores the geographic angles, a hemisphere string and the grid
 * easting and northing as given, with no checks or conversion.
 */
package app.mgrs;

import app.geom.Angle;

/**
 * A position in the Universal Polar Stereographic grid with its geographic position.
 */
public final class UpsCoord {

    public final Angle latitude;
    public final Angle longitude;
    public final String hemisphere;
    public final double easting;
    public final double northing;

    public UpsCoord(Angle latitude, Angle longitude, String hemisphere, double easting, double northing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.hemisphere = hemisphere;
        this.easting = easting;
        this.northing = northing;
    }
}
