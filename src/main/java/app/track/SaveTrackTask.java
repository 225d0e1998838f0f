/*
 * Holds every argument of TrackManager.saveTrackTo (target file, name, markers, segments and flag)
 * and passes them unchanged when run. Both lists are kept by reference, not copied. A Throwable
 * from the save goes to the default uncaught handler.
 */
package app.track;

import background.Analytics;

import java.io.File;
import java.util.ArrayList;

public final class SaveTrackTask extends Analytics.Task {

    public final TrackManager owner;
    public final File file;
    public final String name;
    public final ArrayList markers;
    public final ArrayList segments;
    public final boolean flag;

    public SaveTrackTask(TrackManager owner, File file, String name, ArrayList markers, ArrayList segments, boolean flag) {
        super("", "", 0L);

        this.owner = owner;
        this.file = file;
        this.name = name;
        this.markers = markers;
        this.segments = segments;
        this.flag = flag;
    }

    @Override
    public final void run() {

        try {
            TrackManager.saveTrackTo(owner, file, name, markers, segments, flag);
        }
        catch (final Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), t);
        }
    }
}
