/*
 * Elevation callback for a newly inserted track point: when the fetch finishes, it reloads the
 * editor's elevation profile and passes a listener built from the editor and that point.
 */
package app.map.callback;

import app.data.ElevationFetcher;
import app.geo.PlaceAndMapListener;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class AddPointCompletion implements ElevationFetcher.ElevationCallback {
    public final TrackEditActivity activity;
    public final LatLngEle point;

    public AddPointCompletion(TrackEditActivity activity, LatLngEle ele) {
        this.activity = activity;
        this.point = ele;
    }

    @Override
    public final void onComplete() {
        TrackEditActivity editor = activity;
        editor.loadElevationProfile(new PlaceAndMapListener(editor, point));
    }
}
