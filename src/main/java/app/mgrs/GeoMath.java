/*
 * Numeric helpers for the grid code; difference returns |a − b|, so the argument order never
 * changes the result.
 */
package app.mgrs;

public final class GeoMath {

    private GeoMath() {
    }

    /**
     * The size of the gap between two values, whichever is larger.
     */
    public static double difference(double a, double b) {
        return Math.abs(a - b);
    }
}
