/*
 * Task that runs CachingElevationFetcher.refreshTrackElevations for one track and its point lists.
 * That call blocks until every elevation batch finishes, then saves the track and posts the final
 * status. The raw list is passed straight through to fetchElevations as a list of LatLngEle lists.
 * Any throwable goes to the default uncaught-exception handler.
 */
package app.data;

import java.util.List;

import background.Analytics;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

public final class TrackElevationTask extends Analytics.Task {
    public final CachingElevationFetcher owner;
    public final DocTrack track;
    public final List locations;

    public TrackElevationTask(final CachingElevationFetcher owner, final DocTrack track, final List locations) {
        super("", "", 0);

        this.owner = owner;
        this.track = track;
        this.locations = locations;
    }

    @Override
    public final void run() {
        try {
            CachingElevationFetcher.refreshTrackElevations(owner, track, locations);
        } catch (Throwable ex) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
