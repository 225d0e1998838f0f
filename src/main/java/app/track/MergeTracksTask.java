package app.track;

import background.Analytics;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs mergeTracks as a background task. The list is held by reference, but mergeTracks sorts only a
 * copy.
 */
public final class MergeTracksTask extends Analytics.Task {
    public final TrackManager exporter;
    public final ArrayList<File> tracks;

    public MergeTracksTask(TrackManager trackManager, ArrayList<File> arrayList) {
        super("", "", 0L);
        this.exporter = trackManager;
        this.tracks = arrayList;
    }

    @Override
    public final void run() {
        try {
            TrackManager.mergeTracks(this.exporter, this.tracks);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
