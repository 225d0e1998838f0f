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
		// Both old layers are removed first, so repeated calls never stack overlays. The base
		// reference is always reassigned below.
		TileOverlay baseTileOverlay = elevationActivity.baseTileOverlay;
		if (baseTileOverlay != null) {
			baseTileOverlay.remove();
		}
		TileOverlay overlayTileOverlay = elevationActivity.overlayTileOverlay;
		if (overlayTileOverlay != null) {
			overlayTileOverlay.remove();
			// Cleared because the overlay may not be added again.
			elevationActivity.overlayTileOverlay = null;
		}
		// These are the same layering rules as at map setup: one source at the default z, or base
		// at z 1 plus an overlay at z 2 only when the preference is on.
		if (elevationActivity.singleTileSource) {
			elevationActivity.baseTileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(elevationActivity.singleTileProvider));
			return;
		}
		elevationActivity.baseTileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(elevationActivity.baseTileProvider).zIndex(1.0f));
		if (elevationActivity.preferences.getBoolean(2131952165, true)) {
			elevationActivity.overlayTileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(elevationActivity.overlayTileProvider).zIndex(2.0f));
		}
	}
}
