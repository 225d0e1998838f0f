/*
 * Background job that hands the info screen's segment lists to its track manager, which rewrites
 * the screen's track file with them.
 */
package app.elevation;

import java.util.List;

import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Kind 0 writes the track info screen's changed segments (smoothed elevations) back to its file.
 * Runs on the background executor.
 */
public final class TrackActionRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final List segments;

    public TrackActionRunnable(int kind, Object target, List segments) {
        this.kind = kind;
        this.target = target;
        this.segments = segments;
    }

    @Override
    public final void run() {
        TrackInfoActivity_ activity = (TrackInfoActivity_) target;
        // The casts are unchecked: target must be a TrackInfoActivity_ and segments a list of
        // segments of LatLngEle points.
        activity.trackManager.rewriteTrack(activity.trackFile, (List<List<LatLngEle>>) segments);
    }
}
