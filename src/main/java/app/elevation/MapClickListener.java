/*
 * Forwards each map tap to the ElevationActivity's nearest-point selection, together with the map
 * captured at construction.
 */
package app.elevation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class MapClickListener implements GoogleMap.OnMapClickListener {
	public final ElevationActivity fragment;
	public final GoogleMap map;

	public MapClickListener(ElevationActivity elevationActivity, GoogleMap googleMap) {
		this.fragment = elevationActivity;
		this.map = googleMap;
	}

	@Override
	public final void onMapClick(LatLng latLng) {
		this.fragment.selectNearestPoint(this.map, latLng);
	}
}
