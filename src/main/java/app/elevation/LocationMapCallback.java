/*
 * Runs one of two actions on a BaseActivity's map once it is ready, chosen by the mode given at
 * construction.
 */
package app.elevation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import app.map2.MapHelper;
import app.map3.BaseActivity;
import app.map3.MapActivity;
import app.recording.RecordingService;

public final class LocationMapCallback implements OnMapReadyCallback {
	public final int mode;
	public final BaseActivity owner;

	public LocationMapCallback(BaseActivity baseActivity, int i10) {
		this.mode = i10;
		this.owner = baseActivity;
	}

	@Override
	public final void onMapReady(GoogleMap googleMap) {
		switch (mode) {
			case 0:
				LatLng latLng = MapHelper.defaultCenter;
				// Mode 0 does not use the owner; it passes 5.0 and the shared
				// MapHelper.defaultCenter to moveCamera.
				MapHelper.moveCamera(5.0f, googleMap, latLng);
				return;
			default:
				// Any non-zero mode casts the owner to MapActivity, so it must only be built with
				// one.
				MapActivity mapActivity = (MapActivity) owner;
				// The my-location layer is on while either the activity's location flag is set or
				// a recording is running; enabling it without location permission makes the Maps
				// SDK throw SecurityException.
				googleMap.setMyLocationEnabled(mapActivity.locationRunning || RecordingService.isRecording());
				return;
		}
	}
}
