/*
 * Shares one object among three callbacks, each reading target and value as a different type.
 * onComplete focuses the track editor's elevation view on a point and clears the map-state moving
 * flag. onMapClick snaps the zoom of the GoogleMap held in value. onSuccess returns a fetched
 * Place with the selection's create flag as the search activity's result and then closes it.
 */
package app.geo;

import android.app.Activity;
import android.content.Intent;

import app.map2.MapHelper;
import app.map3.BaseActivity;
import app.search.PlaceSelection;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class PlaceAndMapListener implements OnSuccessListener, TrackEditActivity.CompletionListener, GoogleMap.OnMapClickListener {

	public final BaseActivity target;
	public final Object value;

	public PlaceAndMapListener(BaseActivity activity, Object initialValue) {
		target = activity;
		value = initialValue;
	}

	@Override
	public void onComplete() {
		TrackEditActivity activity = (TrackEditActivity) target;
		activity.focusOnElevation((LatLngEle) value, false);
		// Once moving is false, onCameraMove in CameraMoveHandler clears mapState.target again.
		activity.mapState.moving = false;
	}

	@Override
	public void onMapClick(LatLng unused) {
		GoogleMap map = (GoogleMap) value;
		MapHelper.snapZoom(map);
	}

	@Override
	public void onSuccess(Object place) {
		PlaceSearchActivity activity = (PlaceSearchActivity) target;
		FetchPlaceResponse response = (FetchPlaceResponse) place;
		Place result = response.getPlace();
		Intent intent = new Intent();
		intent.putExtra("place", result);
		// Here value must be a PlaceSelection. Its create flag is returned to the caller together with
		// the fetched place.
		intent.putExtra("create", ((PlaceSelection) value).create);
		activity.setResult(Activity.RESULT_OK, intent);
		// finish comes after setResult, so the caller gets RESULT_OK with both extras.
		activity.finish();
	}

}
