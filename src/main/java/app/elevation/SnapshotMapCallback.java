/*
 * Runs one of two actions once a map is ready, chosen by the mode. Mode 0 starts the snapshot
 * service for an ElevationActivity with its snapshot and track file as extras, and does not use
 * the map. Any other mode shows coordinates on a MapActivity, using the camera helper's target or,
 * when that is null, the map's current camera target.
 */
package app.elevation;

import android.content.Intent;
import android.os.Build;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import app.map3.BaseActivity;
import app.map3.MapActivity;

import nz.co.lanmefen.topo.snapshot.SnapshotService_;

public final class SnapshotMapCallback implements OnMapReadyCallback {
	public final int mode;
	public final BaseActivity owner;

	public SnapshotMapCallback(BaseActivity baseActivity, int i10) {
		this.mode = i10;
		this.owner = baseActivity;
	}

	@Override
	public final void onMapReady(GoogleMap googleMap) {
		switch (this.mode) {
			case 0:
				ElevationActivity elevationActivity = (ElevationActivity) this.owner;
				// The service receives only the start action string and these two extras.
				Intent intent = SnapshotService_.intent(elevationActivity).intent;
				intent.setAction("nz.co.lanmefen.topo.service.snapshot.ACTION_START");
				intent.putExtra("snapshot", elevationActivity.snapshot);
				intent.putExtra("track", elevationActivity.trackFile);
				// Android 8.0 and later only allow this service to be started in the foreground.
				if (Build.VERSION.SDK_INT >= 26) {
					NotificationHelper.startForegroundService(elevationActivity, intent);
				} else {
					elevationActivity.startService(intent);
				}
				return;
			default:
				// Any non-zero mode requires the owner to be a MapActivity, or the cast throws
				// ClassCastException.
				MapActivity mapActivity = (MapActivity) this.owner;
				LatLng latLng = mapActivity.cameraHelper.target;
				// Falls back to the current camera target, so showCoordinates always gets a
				// position.
				if (latLng == null) {
					latLng = googleMap.getCameraPosition().target;
				}
				mapActivity.showCoordinates(latLng, true);
				return;
		}
	}
}
