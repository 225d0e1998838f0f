/*
 * Serves several interfaces over an untyped owner that each method casts as it needs. parse reads
 * two groups of four degree-minute-second captures into a LatLng. apply picks a static helper by
 * kind. onComplete asks the track editor's map fragment for the map asynchronously.
 */
package app.geo;

import app.map.callback.MapReadyDispatcher;
import app.map2.CoordinateFormat;

import androidx.arch.core.util.Function;

import com.applovin.impl.q2_2;
import com.applovin.impl.v4;
import com.google.android.gms.maps.model.LatLng;

import java.util.regex.Matcher;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class MapReadyHandler implements PlaceSearchActivity.LatLngParser, TrackEditActivity.CompletionListener, Function {

	public final int kind;
	public final Object owner;

	public MapReadyHandler(Object activity, int index) {
		kind = index;
		owner = activity;
	}

	@Override
	public LatLng parse(Matcher match) {
		String g1_1 = match.group(1);
		String g2_1 = match.group(2);
		String g3_1 = match.group(3);
		String g4_1 = match.group(4);
		// Groups 1 to 4 give latitude and groups 5 to 8 give longitude; each set goes to
		// CoordinateFormat.parseDms.
		double latitude = CoordinateFormat.parseDms(g1_1, g2_1, g3_1, g4_1);
		String g1_2 = match.group(5);
		String g2_2 = match.group(6);
		String g3_2 = match.group(7);
		String g4_2 = match.group(8);
		double longitude = CoordinateFormat.parseDms(g1_2, g2_2, g3_2, g4_2);
		return new LatLng(latitude, longitude);
	}

	@Override
	public Object apply(Object input) {
		// Only kind 2 picks the q2_2 helper; every other value, including the 1 that
		// MarkerClickHandler passes, takes the default branch.
		switch (kind) {
		default:
			return com.applovin.impl.sdk.ad.b_2.F((com.applovin.impl.sdk.ad.b_2) owner, (v4) input);
		case 2:
			return q2_2.t((q2_2) owner, (v4) input);
		}
	}

	@Override
	public void onComplete() {
		TrackEditActivity activity = (TrackEditActivity) owner;
		activity.mapFragment.getMapAsync(new MapReadyDispatcher(activity, 0));
	}

}
