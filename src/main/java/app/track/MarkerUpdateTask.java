/*
 * A background task that rewrites the active track file after a marker changes, writing the
 * manager's current segments and markers back to that file. Failures of the write itself are
 * swallowed, and any other Throwable goes to the thread's default uncaught-exception handler.
 */
package app.track;

import background.Analytics;

import nz.co.lanmefen.topo.marker.model.Marker;

public final class MarkerUpdateTask extends Analytics.Task {
    public final TrackManager exporter;
    public final Marker marker;

    public MarkerUpdateTask(TrackManager trackManager, Marker marker) {
        super("", "", 0L);
        this.exporter = trackManager;
        this.marker = marker;
    }

    @Override
    public final void run() {
        try {
            TrackManager trackManager = this.exporter;
            Marker marker = this.marker;
            if (marker != null) {
                // Nothing is written unless a file is active and the marker belongs to it, so
                // markers from other tracks cause no disk work.
                if (trackManager.hasActiveFile() && trackManager.getMarkers().contains(marker)) {
                    try {
                        trackManager.writeTrack(trackManager.activeFile, trackManager.getSegments(), trackManager.markers);
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
