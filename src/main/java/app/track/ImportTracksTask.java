/*
 * Captures an owner, a raw list of tracks and a name so TrackManager.saveNamedTrack can run later
 * as a task. The list is stored by reference, so changes the caller makes before run are what gets
 * saved.
 */
package app.track;

import background.Analytics;

import java.util.ArrayList;

/**
 * Runs TrackManager.saveNamedTrack in the background. Any Throwable, Errors included, goes to the
 * default uncaught handler.
 */
public final class ImportTracksTask extends Analytics.Task {

    public final TrackManager owner;
    public final ArrayList tracks;
    public final String name;

    public ImportTracksTask(TrackManager owner, ArrayList tracks, String name) {
        super("", "", 0L);

        this.owner = owner;
        this.tracks = tracks;
        this.name = name;
    }

    @Override
    public final void run() {

        try {
            TrackManager.saveNamedTrack(owner, tracks, name);
        }
        catch (final Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), t);
        }
    }
}
