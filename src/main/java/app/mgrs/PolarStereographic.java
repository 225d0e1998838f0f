/*
 * Holds a polar stereographic projection's ellipsoid and origin values, plus its last result, in
 * public fields. setParameters reads eccentricity and halfEccentricity, so those must be set
 * before it runs. Latitudes are in radians, as the comparison with π/2 shows.
 */
package app.mgrs;

/**
 * Parameters of a polar stereographic projection and the last position it gave.
 */
public final class PolarStereographic {

    public double eccentricity;
    public double halfEccentricity;
    public double southernHemisphere;
    public double standardParallelFactor;
    public double poleFactor;
    public double semiMajorAxis;
    public double doubleSemiMajorAxis;
    public double originLatitude;
    public double originLongitude;
    public double falseEasting;
    public double falseNorthing;
    public double deltaEasting;
    public double deltaNorthing;
    public double latitude;
    public double longitude;

    /**
     * Sets the latitude of true scale and the false origin. A negative latitude selects the
     * southern hemisphere; the projection is then worked as its northern mirror image.
     */
    public void setParameters(double latitudeOfTrueScale, double falseEasting, double falseNorthing) {
        if (latitudeOfTrueScale < 0.0) {
            southernHemisphere = 1.0;
            originLatitude = -latitudeOfTrueScale;
            originLongitude = -originLongitude;
        } else {
            southernHemisphere = 0.0;
            originLatitude = latitudeOfTrueScale;
        }
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        // When the latitude of true scale is within 1e-10 of the pole, standardParallelFactor is
        // not computed and keeps its earlier value. Otherwise it becomes t/m, with
        // halfEccentricity as the exponent of the ratio in t.
        if (GeoMath.difference(originLatitude, Math.PI / 2.0) > 1e-10) {
            double esin = eccentricity * Math.sin(originLatitude);
            double m = Math.cos(originLatitude) / Math.sqrt(1.0 - esin * esin);
            double t = Math.tan(Math.PI / 4.0 - originLatitude / 2.0)
                    / Math.pow((1.0 - esin) / (1.0 + esin), halfEccentricity);
            standardParallelFactor = t / m;
        }
    }
}
