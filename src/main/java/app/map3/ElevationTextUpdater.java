/*
 * Adds a fetched elevation to the coordinate text on the UI thread, once an asynchronous fetch has
 * completed. The StringBuilder shared with the caller is changed in place and then handed back to
 * the host for display.
 */
package app.map3;

import android.location.Location;

import app.map2.CoordinateFormat;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Elevation text updater runnable. Appends the fetched elevation to the
 * coordinate text on the UI thread after the async fetch completes.
 */
public final class ElevationTextUpdater implements Runnable {

    public final MapActivity host;
    public final LatLngEle point;
    public final Location location;
    public final StringBuilder builder;
    public final CoordinateFormat.CoordinateSystem callback;

    public ElevationTextUpdater(MapActivity host, LatLngEle point, Location location, StringBuilder builder, CoordinateFormat.CoordinateSystem callback) {
        this.host = host;
        this.point = point;
        this.location = location;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // If the fetch left no elevation, the text is left unchanged and nothing is redrawn.
        if (point.getElevation() != null) {
            String txt = host.distanceFormatter.formatDistanceFeet(point.getElevation(), R.string.distance_unit_m, R.string.distance_unit_m);
            // Without a location the elevation gets its own bracket. Otherwise the builder's last
            // character is dropped and the elevation is placed inside the existing bracket after a
            // semicolon, so the builder must not be empty.
            if(location == null) {
                builder.append(" (" + "\u25b3" + txt + ")");
            } else {
                builder.replace(builder.length() - 1, builder.length(), "");
                builder.append("; \u25b3" + txt + ")");
            }
            host.setCoordinateText(builder, callback);
        }
    }
}
