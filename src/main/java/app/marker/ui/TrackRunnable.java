/*
 * Runs one of four deferred actions picked by the type code: the same error resource shown on
 * either the markers screen or the file browser screen, a track load, or a library call.
 */
package app.marker.ui;

import app.elevation.ChartActionRunnable;
import app.filepicker.FileBrowserActivity;
import app.track.TrackRepository;

import com.applovin.impl.y3;

import java.util.List;

import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Simple runnable wrapper.
 */
public final class TrackRunnable implements Runnable {

    /** The target instance. */
    public final Object target;

    /** The runnable type. */
    public final int type;

    /**
     * Constructs a new TrackRunnable
     *
     * @param target
     *            the target
     *
     * @param type
     *            the type of runnable
     */
    public TrackRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case  0:
                ((MarkerListActivity) target).notifier.showError(2131951787, ((MarkerListActivity) target).rootView);
                break;
            case 1:
                TrackInfoActivity_ activity = (TrackInfoActivity_)target;

                // Reads the track's segments, passes them through smoothElevations and hands them
                // to loadTrack on the current thread; only the chart update is posted with
                // runOnUiThread, so this case can run off the main thread while the chart still
                // updates on it.
                List<List<LatLngEle>> segments = activity.trackManager.readSegments(activity.trackFile);
                TrackRepository.smoothElevations(segments);
                activity.loadTrack(segments);
                activity.runOnUiThread(new ChartActionRunnable(0, activity, segments));

                break;
            case 2:
                FileBrowserActivity activity2 = (FileBrowserActivity) target;
                activity2.snackbarHelper.showError(2131951787, activity2.rootView);
                break;
            default:
                y3.t((y3)target);
        }
    }
}
