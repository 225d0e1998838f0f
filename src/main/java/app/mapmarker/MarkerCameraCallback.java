/*
 * Centres the map camera on the marker held by a MarkerInfoView once the map is ready. It picks a
 * zoom from the current camera and visible region and keeps the current bearing. It records the
 * marker position on the view's camera helper, then asks the view's mover to animate there.
 */
package app.mapmarker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class MarkerCameraCallback implements OnMapReadyCallback {
	public final MarkerInfoView infoView;

	public MarkerCameraCallback(MarkerInfoView infoView) {
		this.infoView = infoView;
	}

	@Override
	public final void onMapReady(GoogleMap map) {
		MarkerInfoView view = this.infoView;

		float zoom = map.getCameraPosition().zoom;
		LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

		// Zoom in one step when the marker is already visible, otherwise jump to a close zoom level.
		if (!bounds.contains(view.marker.getPosition()) || zoom < 14.0f) {
			// E.g. a marker off-screen at zoom 17 gives 14, a visible one at 12 gives 14, at 16.5
			// gives 17.5, and at 20 or above the zoom is left unchanged.
			zoom = 14.0f;
		} else if (zoom < 20.0f) {
			zoom += 1.0f;
		}

		LatLng point_of_view = view.marker.getPosition();
		float bearing = map.getCameraPosition().bearing;

		view.mapHelper.setTarget(point_of_view);
		view.cameraMover.animateCamera(map, point_of_view, zoom, bearing, null);
	}
}
