package app.map3;

import android.location.Location;

import app.data.ElevationFetcher;
import app.map2.CoordinateFormat;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Async elevation fetch completion callback. Posts the update of the
 * coordinate text with the fetched elevation to the UI thread.
 */
public final class ElevationCompleteListener implements ElevationFetcher.ElevationCallback {

    public final MapActivity host;
    public final LatLngEle point;
    public final Location location;
    public final StringBuilder builder;
    public final CoordinateFormat.CoordinateSystem callback;

    public ElevationCompleteListener(MapActivity host, LatLngEle point, Location location, StringBuilder builder, CoordinateFormat.CoordinateSystem callback) {
        this.host = host;
        this.point = point;
        this.location = location;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        // The fetch completes off the UI thread, so the text update is posted to the coordinate
        // view. The same builder is passed on and changed there.
        host.coordinateText.post(new ElevationTextUpdater(host, point, location, builder, callback));
    }
}
