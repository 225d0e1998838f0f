/*
 * Runs one of two map jobs, chosen by kind, once the GoogleMap is handed over. owner and data are
 * cast to the types that kind expects, so a mismatched pair fails with ClassCastException. Kind 1
 * walks every range of a TrackEditAction and has the editor add a marker for each point. Kind 2
 * creates or moves the host's startMarker. When the point lies outside the visible region, it
 * starts at most one camera animation, gated by the host's dataLoaded flag. Any other kind does
 * nothing.
 */
package app.trackmap;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.elevation.CameraFollowCallback;
import app.elevation.ChartSelectionListener;
import app.elevation.ElevationActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Map work once the map is ready. Kind 1: undo of a range delete in the editor puts back a marker
 * for every point of the removed ranges. Kind 2: the point picked on the track info chart gets the
 * pick marker (startMarker), and the map follows it when it lies off screen, one animation at a time.
 */
public final class MapTaskRunnable implements OnMapReadyCallback {

    public final int kind;
    public final Object owner;
    public final Object data;

    public MapTaskRunnable(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        switch (kind) {
            case 1: {
                TrackEditActivity editor = (TrackEditActivity) owner;
                for (Object range : ((TrackEditAction) data).parts) {
                    // Each entry of parts is cast to a list of points, one list per removed range,
                    // so the markers come back in range order and point order.
                    for (LatLngEle point : (List<LatLngEle>) range) {
                        editor.addElevationMarker(googleMap, point);
                    }
                }
                break;
            }
            case 2: {
                ChartSelectionListener listener = (ChartSelectionListener) owner;
                ElevationActivity host = listener.host;
                LatLngEle point = (LatLngEle) data;
                LatLng latLng = point.getLatLng();
                // The marker is created on the first pick only. Later picks move the same marker
                // instead of adding one.
                if (host.startMarker == null) {
                    host.startMarker = host.markerHelper.addMarker(googleMap, point);
                } else {
                    host.startMarker.setPosition(latLng);
                }
                // dataLoaded is set while the follow animation runs; CameraFollowCallback clears it.
                if (!googleMap.getProjection().getVisibleRegion().latLngBounds.contains(latLng)
                        && host.dataLoaded.compareAndSet(false, true)) {
                    // Only the call that flips dataLoaded from false to true animates. Picks that
                    // arrive while the camera is moving still move the marker but leave the camera
                    // alone. CameraFollowCallback receives the listener and the map.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), new CameraFollowCallback(listener, googleMap));
                }
                return;
            }
        }
    }
}
