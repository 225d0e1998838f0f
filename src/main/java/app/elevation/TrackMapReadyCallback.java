/*
 * Sets up the ElevationActivity's map once it is ready: UI controls, map type, tile overlays, a
 * camera fit to the track bounds, listeners, one map marker per marker entry, and one polyline per
 * given track line. It fills markerCache, which MarkerClickHandler reads to turn a tapped map
 * marker back into a chart entry. When a start selection exists, it also adds the white marker
 * that becomes endMarker. The overlay setup follows the same branches as TileOverlayMapCallback
 * but does not remove anything first.
 */
package app.elevation;

import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.List;
import java.util.Map;

import app.component2.ComponentTask;
import app.marker.ui.EditCallbacks;
import app.track.TrackRepository;
import app.map2.ColorMapHelper;
import app.map2.ZoomMapReadyCallback;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class TrackMapReadyCallback implements OnMapReadyCallback {
	public final ElevationActivity fragment;
	public final BitmapDescriptor markerIcon;
	public final List trackLines;

	public TrackMapReadyCallback(ElevationActivity elevationActivity, BitmapDescriptor bitmapDescriptor, List list) {
		this.fragment = elevationActivity;
		this.markerIcon = bitmapDescriptor;
		this.trackLines = list;
	}

	@Override
	public final void onMapReady(GoogleMap googleMap) {
		ElevationActivity elevationActivity = this.fragment;
		UiSettings uiSettings = googleMap.getUiSettings();
		uiSettings.setAllGesturesEnabled(true);
		// All gestures are enabled first and tilt is turned off afterwards; swapping the two calls
		// would leave tilt enabled.
		uiSettings.setTiltGesturesEnabled(false);
		uiSettings.setMapToolbarEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setCompassEnabled(false);
		// The preference defaults to true, giving type 1 (MAP_TYPE_NORMAL); false gives 0
		// (MAP_TYPE_NONE), so only the tile overlays show.
		if (elevationActivity.preferences.getBoolean(2131952157, true)) {
			googleMap.setMapType(1);
		} else {
			googleMap.setMapType(0);
		}
		if (elevationActivity.darkTheme) {
			elevationActivity.baseOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(elevationActivity.fileHelper));
		} else {
			elevationActivity.baseOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(elevationActivity.storageHelper).zIndex(1.0f));
			if (elevationActivity.preferences.getBoolean(2131952165, true)) {
				elevationActivity.labelOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(elevationActivity.networkHelper).zIndex(2.0f));
			}
		}
		LatLngBounds bounds = TrackRepository.boundsOf(elevationActivity.trackManager.readSegments(elevationActivity.trackFile));
		// When boundsOf returns null, the camera is not moved here.
		if (bounds != null) {
			ColorMapHelper colorMapHelper = elevationActivity.markerHelper;
			SupportMapFragment mapFragment = elevationActivity.mapFragment;
			EditCallbacks fitBoundsCallback = new EditCallbacks(elevationActivity, bounds);
			// The fit is requested through a second getMapAsync on the fragment and is skipped
			// when mapFragment is null.
			if (mapFragment != null) {
				mapFragment.getMapAsync(new ZoomMapReadyCallback(colorMapHelper, bounds, mapFragment, fitBoundsCallback));
			}
		}
		googleMap.setOnMapClickListener(new MapClickListener(elevationActivity, googleMap));
		googleMap.setOnMapLongClickListener(new ComponentTask(1, elevationActivity, googleMap));
		googleMap.setOnMarkerClickListener(new MarkerClickHandler(elevationActivity, 0));
		// Each marker entry becomes a map marker at 0.8 alpha, and the returned Maps marker is the
		// markerCache key for its chart entry.
		for (Map.Entry<Entry, Marker> mapEntry : elevationActivity.markerEntries.entrySet()) {
			// This Marker is the app's marker model, not the Maps Marker returned by addMarker.
			Marker marker = mapEntry.getValue();
			MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(marker.getLatitude(), marker.getLongitude()))
					.alpha(0.8f);
			BitmapDescriptor icon = this.markerIcon;
			// Without an icon, the Maps default pin is used.
			if (icon != null) {
				markerOptions.icon(icon);
			}
			elevationActivity.markerCache.put(googleMap.addMarker(markerOptions), mapEntry.getKey());
		}
		for (List line : (List<List>) this.trackLines) {
			// Each line is 6 dp wide with the largest z-index, so it draws above the tile overlays
			// at 1 and 2; the returned Polyline is not kept.
			PolylineOptions polylineOptions = new PolylineOptions().color(ContextCompat.getColor(elevationActivity, 2131100844))
					.width(elevationActivity.viewHelper.dpToPx(6)).zIndex(Float.MAX_VALUE);
			for (LatLngEle point : (List<LatLngEle>) line) {
				polylineOptions.add(point.getLatLng());
			}
			googleMap.addPolyline(polylineOptions);
		}
		Pair startSelection = elevationActivity.startSelection;
		// The start selection's chart entry is looked up in entryPoints, and the white marker
		// placed there is stored as endMarker, not startMarker.
		if (startSelection != null) {
			elevationActivity.endMarker = elevationActivity.markerHelper.addWhiteMarker(googleMap,
					(LatLngEle) elevationActivity.entryPoints.get(startSelection.first));
		}
	}
}
