/*
 * Runs after an animated camera move on the map. When the animation finishes, it recentres the map
 * on the highlighted chart point if that point lies outside the visible region. On either finish
 * or cancel it clears the host's dataLoaded flag.
 */
package app.elevation;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class CameraFollowCallback implements GoogleMap.CancelableCallback {
    public final ChartSelectionListener listener;
    public final GoogleMap map;

    public CameraFollowCallback(ChartSelectionListener listener, GoogleMap googleMap) {
        this.listener = listener;
        this.map = googleMap;
    }

    @Override
    public final void onCancel() {
        // Cancel also resets dataLoaded, so the flag is cleared whichever way the animation ends.
        this.listener.host.dataLoaded.set(false);
    }

    @Override
    public final void onFinish() {
        ElevationActivity activity = this.listener.host;
        // highlightEntry must map to a point, or getLatLng throws NullPointerException.
        LatLngEle latLngEle = (LatLngEle) activity.entryPoints.get(activity.highlightEntry);
        LatLng latLng = latLngEle.getLatLng();
        // The camera moves only when the point is off-screen, so a point that is already visible
        // leaves the view where it is.
        if (!this.map.getProjection().getVisibleRegion().latLngBounds.contains(latLng)) {
            this.map.moveCamera(CameraUpdateFactory.newLatLng(latLngEle.getLatLng()));
        }
        activity.dataLoaded.set(false);
    }
}
