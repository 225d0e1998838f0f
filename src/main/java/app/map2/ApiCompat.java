/*
 * Empty static method; calling it has no effect.
 */
package app.map2;

/**
 * Marks the API 26 branch before the recording channel is made; there is nothing to prepare on
 * this platform.
 */
public final class ApiCompat {

    public static void noop() {
    }
}
