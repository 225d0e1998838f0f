/*
 * Camera animation callback for the confirm-locate pan. When the pan ends and both pendingRecenter
 * and confirmMarker are set, the marker's position becomes cameraHelper's target and is passed to
 * showCoordinates. The flag is always cleared afterwards, so a later animation using this callback
 * does nothing.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Ends the pan to a point picked in confirm-locate mode: the point becomes the camera target and
 * its coordinates, distance and elevation are shown.
 */
public final class LocateConfirmCallback implements GoogleMap.CancelableCallback {

    public final MapActivity host;

    public LocateConfirmCallback(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onFinish() {
        Marker marker = host.confirmMarker;
        if (host.pendingRecenter && marker != null) {
            // Written directly rather than through setTarget, so the moving flag is left as it is.
            host.cameraHelper.target = marker.getPosition();
            host.showCoordinates(marker.getPosition(), true);
        }
        // Cleared even when nothing was shown, for example when confirmMarker was null.
        host.pendingRecenter = false;
    }

    @Override
    public final void onCancel() {
        // An interrupted pan is treated as finished, so the picked point is still shown.
        onFinish();
    }
}
