/*
 * Serves as one callback object for several interfaces, and each method casts owner to the type it
 * needs, so only the method that fits the owner's real type can run without a ClassCastException.
 * parse turns a UTM zone, band, easting and northing from a regex match into WGS84 latitude and
 * longitude through proj4j. apply hands owner and input to a static helper. onCameraMove refreshes
 * two track-editor views and sets followTrack.
 */
package app.geo;

import app.map2.CoordinateFormat;
import app.map2.MapCameraHelper;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.BasicCoordinateTransform;
import org.locationtech.proj4j.ProjCoordinate;

import androidx.arch.core.util.Function;

import com.applovin.impl.v4;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;
import java.util.regex.Matcher;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class CameraMoveHandler implements PlaceSearchActivity.LatLngParser, GoogleMap.OnCameraMoveListener, Function {

	/**
	 * Untyped so the same class can serve different owners; each method casts it on use.
	 */
	public final Object owner;

	public CameraMoveHandler(Object activity) {
		owner = activity;
	}

	@Override
	public LatLng parse(Matcher match) {
		PlaceSearchActivity activity = (PlaceSearchActivity) owner;
		int zone = Integer.parseInt(match.group(1));
		char band = match.group(2).toUpperCase(Locale.ENGLISH).charAt(0);
		double easting = Double.parseDouble(match.group(3));
		double northing = Double.parseDouble(match.group(4));
		CoordinateFormat coordinateFormat = activity.preferences;
		CoordinateReferenceSystem wgs84 = (CoordinateReferenceSystem) coordinateFormat.crsByCode.get("EPSG:4326");
		CoordinateReferenceSystem utm = coordinateFormat.getUtmCrs(band, zone);
		BasicCoordinateTransform transform = new BasicCoordinateTransform(utm, wgs84);
		ProjCoordinate source = new ProjCoordinate(easting, northing), target = new ProjCoordinate();
		transform.transform(source, target);
		// proj4j puts longitude in x and latitude in y, so the two are swapped for LatLng.
		return new LatLng(target.y, target.x);
	}

	@Override
	public Object apply(Object input) {
		return com.applovin.impl.sdk.ad.b_2.a((com.applovin.impl.sdk.ad.b_2) owner, (v4) input);
	}

	@Override
	public void onCameraMove() {
		TrackEditActivity activity = (TrackEditActivity) owner;
		activity.layerSelector.invalidate();
		activity.controller.invalidate();
		activity.followTrack = true;
		MapCameraHelper mapState = activity.mapState;
		// The stored target is dropped only while moving is false; PlaceAndMapListener.onComplete
		// clears that flag.
		if (!mapState.moving) {
			mapState.target = null;
		}
	}

}
