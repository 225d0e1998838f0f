/*
 * Replaces the ElevationActivity's track polyline once the map is ready: it adds a line from the
 * captured options, stores it, then removes the previous one.
 */
package app.elevation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public final class PolylineMapCallback implements OnMapReadyCallback {
	public final ElevationActivity fragment;
	public final PolylineOptions polylineOptions;

	public PolylineMapCallback(ElevationActivity elevationActivity, PolylineOptions polylineOptions) {
		this.fragment = elevationActivity;
		this.polylineOptions = polylineOptions;
	}

	@Override
	public final void onMapReady(GoogleMap googleMap) {
		ElevationActivity elevationActivity = this.fragment;
		Polyline polyline = elevationActivity.trackPolyline;
		// The old reference is saved before the field is overwritten so it can still be removed;
		// when it is null, as on a first call, nothing is removed.
		elevationActivity.trackPolyline = googleMap.addPolyline(this.polylineOptions);
		if (polyline != null) {
			polyline.remove();
		}
	}
}
