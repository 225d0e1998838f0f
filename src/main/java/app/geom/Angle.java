/*
 * Immutable angle built from radians; degrees is computed once in the constructor, so π gives 180.
 */
package app.geom;

/**
 * An angle held in both radians and degrees.
 */
public final class Angle {

    public final double radians;
    public final double degrees;

    private Angle(double radians) {
        this.radians = radians;
        this.degrees = Math.toDegrees(radians);
    }

    public static Angle fromRadians(double radians) {
        return new Angle(radians);
    }
}
