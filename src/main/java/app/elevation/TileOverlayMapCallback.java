/*
 * Rebuilds the ElevationActivity's tile overlays on the ready map. Both old overlays are removed
 * first. The dark theme then gets one overlay from fileHelper. The light theme gets a base overlay
 * from storageHelper and, when a boolean preference (default true) is set, a label overlay from
 * networkHelper.
 */
package app.elevation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class TileOverlayMapCallback implements OnMapReadyCallback {
	public final ElevationActivity fragment;

	public TileOverlayMapCallback(ElevationActivity elevationActivity) {
		this.fragment = elevationActivity;
	}

	@Override
	public final void onMapReady(GoogleMap googleMap) {
		ElevationActivity elevationActivity = this.fragment;
		TileOverlay baseTileOverlay = elevationActivity.baseOverlay;
		if (baseTileOverlay != null) {
			// baseOverlay is reassigned below in both branches, so it is not nulled here.
			baseTileOverlay.remove();
		}
		TileOverlay overlayTileOverlay = elevationActivity.labelOverlay;
		if (overlayTileOverlay != null) {
			overlayTileOverlay.remove();
			// labelOverlay must be nulled, because the dark branch and a false preference leave it
			// unset.
			elevationActivity.labelOverlay = null;
		}
		if (elevationActivity.darkTheme) {
			elevationActivity.baseOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(elevationActivity.fileHelper));
			return;
		}
		// zIndex 1 and 2 draw the label tiles above the base tiles.
		elevationActivity.baseOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(elevationActivity.storageHelper).zIndex(1.0f));
		if (elevationActivity.preferences.getBoolean(2131952165, true)) {
			elevationActivity.labelOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(elevationActivity.networkHelper).zIndex(2.0f));
		}
	}
}
