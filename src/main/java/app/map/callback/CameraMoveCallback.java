/*
 * Once the map is ready, brings the camera to a chosen track point for the chart listener's
 * activity. While the activity's cameraAnimating flag is set it jumps straight to the point.
 * Otherwise it animates there and gives a ChartCameraCallback the same listener, so that callback
 * can clear the flag when the animation ends or is cancelled.
 */
package app.map.callback;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import app.map2.MapHelper;

public final class CameraMoveCallback implements OnMapReadyCallback {
    public final ChartValueListener chartListener;
    public final LatLngEle point;

    public CameraMoveCallback(ChartValueListener chartListener, LatLngEle point) {
        super();
        this.chartListener = chartListener;
        this.point = point;
    }

    @Override  // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        ChartValueListener chartListener = this.chartListener;
        TrackEditActivity editor = chartListener.activity;
        LatLngEle point = this.point;
        // Only the target changes in this branch: zoom and bearing are read back from the current
        // camera, so the view does not rotate or rescale.
        if (editor.cameraAnimating) {
            LatLng latLng = point.getLatLng();
            float zoom = map.getCameraPosition().zoom;
            float bearing = map.getCameraPosition().bearing;
            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(latLng).zoom(zoom)
                    .bearing(bearing).build()));
            return;
        }
        LatLng latLng = point.getLatLng();
        // This path passes a completion callback, unlike the instant move above.
        MapHelper.animateCameraTo(map, latLng, new ChartCameraCallback(chartListener));
    }
}
