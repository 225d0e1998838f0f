/*
 * Wraps a single TrackManager.importTrack call for one uri and name as a task. Any Throwable,
 * Errors included, is passed to the default uncaught handler instead of escaping run.
 */
package app.track;

import background.Analytics;

import android.net.Uri;

public final class ImportTrackTask extends Analytics.Task {

    public final TrackManager owner;
    public final Uri uri;
    public final String name;

    public ImportTrackTask(TrackManager owner, Uri uri, String name) {
        super("", "", 0L);

        this.owner = owner;
        this.uri = uri;
        this.name = name;
    }

    @Override
    public final void run() {

        try {
            TrackManager.importTrack(owner, uri, name);
        }
        catch (final Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), t);
        }
    }
}
