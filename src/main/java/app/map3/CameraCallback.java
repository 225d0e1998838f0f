/*
 * Camera animation callback that resets two MapActivity fields, searchSelectionPending and
 * cameraAnimating. Both outcomes run the same two assignments, so neither flag can stay set after
 * the animation ends.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;

/**
 * Passed to the selection camera animations. However the animation ends, the one-shot search
 * flag is cleared so later taps animate normally, and the camera is no longer animating.
 */
public final class CameraCallback implements GoogleMap.CancelableCallback {

    public final MapActivity host;

    public CameraCallback(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onFinish() {
        host.searchSelectionPending = false;
        host.cameraAnimating = false;
    }

    @Override
    public final void onCancel() {
        // A cancel, such as a user gesture or a newer camera move, resets the same flags as a
        // finish.
        host.searchSelectionPending = false;
        host.cameraAnimating = false;
    }
}
