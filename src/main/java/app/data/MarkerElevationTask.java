/*
 * Task that runs CachingElevationFetcher.applyStoredElevation for one marker, which then queues a
 * further task for the network lookup. Any throwable goes to the default uncaught-exception
 * handler.
 */
package app.data;

import background.Analytics;
import nz.co.lanmefen.topo.marker.model.Marker;

public final class MarkerElevationTask extends Analytics.Task {
    public final CachingElevationFetcher owner;
    public final Marker marker;

    public MarkerElevationTask(final CachingElevationFetcher owner, final Marker marker) {
        super("", "", 0);

        this.owner = owner;
        this.marker = marker;
    }

    @Override
    public final void run() {
        try {
            CachingElevationFetcher.applyStoredElevation(owner, marker);
        } catch (Throwable ex) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
