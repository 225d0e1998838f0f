/*
 * Holds two public fields that the map callbacks read and write directly; setTarget sets both at
 * once for an app-started move.
 */
package app.map2;

import com.google.android.gms.maps.model.LatLng;

/**
 * Camera state of a map screen: the point an app-started camera move is heading for, and whether
 * such a move is under way. A move the user starts drops the target; the idle callback clears
 * the flag.
 */
public final class MapCameraHelper {

    public boolean moving;
    public LatLng target;

    /**
     * Records the point the camera is sent to and marks the move as the app's own.
     */
    public final void setTarget(LatLng target) {
        this.target = target;
        // The flag is raised with the target, so the next camera movement counts as the app's own.
        this.moving = true;
    }
}
