/*
 * Turns a UTM zone, hemisphere, easting and northing into latitude and longitude by building two
 * Proj4j reference systems and transforming one point between them. Each call builds new systems,
 * and the result keeps only the angles.
 */
package app.mgrs;

import app.geom.Angle;

import org.locationtech.proj4j.BasicCoordinateTransform;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * A UTM position on the WGS84 ellipsoid with its geographic position.
 */
public final class UtmCoord {

    public static final String SOUTH = "gov.nasa.worldwind.avkey.South";

    public final Angle latitude;
    public final Angle longitude;

    private UtmCoord(Angle latitude, Angle longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Converts an easting and northing in the given zone and hemisphere to latitude and longitude.
     */
    public static UtmCoord fromUtm(int zone, String hemisphere, double easting, double northing) {
        if (zone < 1 || zone > 60) {
            throw new IllegalArgumentException("UTM zone out of range: " + zone);
        }
        CRSFactory factory = new CRSFactory();
        CoordinateReferenceSystem utm = factory.createFromParameters("UTM",
                "+proj=utm +zone=" + zone + (SOUTH.equals(hemisphere) ? " +south" : "") + " +datum=WGS84 +units=m +no_defs");
        CoordinateReferenceSystem wgs84 = factory.createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs");
        ProjCoordinate target = new ProjCoordinate();
        new BasicCoordinateTransform(utm, wgs84).transform(new ProjCoordinate(easting, northing), target);
        // The geographic system returns x as longitude and y as latitude in degrees, hence the
        // swap and the conversion to radians.
        return new UtmCoord(Angle.fromRadians(Math.toRadians(target.y)), Angle.fromRadians(Math.toRadians(target.x)));
    }
}
