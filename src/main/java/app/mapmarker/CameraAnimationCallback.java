/*
 * Camera animation callback for the graph view. When an animation finishes, it moves the map to
 * the start marker if that marker lies outside the visible region. On both finish and cancel it
 * clears the view's animating flag, so the flag never stays set after an animation ends.
 */
package app.mapmarker;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import nz.co.lanmefen.topo.view.GraphView_;

public final class CameraAnimationCallback implements GoogleMap.CancelableCallback {
    public final GraphView_ view;

    public CameraAnimationCallback(GraphView_ view) {
        this.view = view;
    }

    @Override
    public final void onFinish() {
        // try to move start marker into view only after the animation
        if (view.startMarker != null) {
            LatLng startPosition = view.startMarker.getPosition();
            // A null map counts as in view, so moveCamera below is only reached when googleMap is
            // non-null.
            boolean inView = view.googleMap == null ? true : view.googleMap.getProjection().getVisibleRegion().latLngBounds.contains(startPosition);
            if (!inView) { // if not yet inView...
                view.googleMap.moveCamera(CameraUpdateFactory.newLatLng(view.startMarker.getPosition()));
            }
        }
        view.animating.set(false);
    }

    @Override
    public final void onCancel() {
        view.animating.set(false);
    }
}
