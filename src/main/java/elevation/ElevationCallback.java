/*
 * The message is shown through runOnUiThread, because run may be called from a background thread.
 * runOnUiThread runs it at once when it is already on the UI thread. The activity is copied into a
 * final local so the inner Runnable can reach it. The message is the elevation_data_unavailable
 * string shown on the activity's contentView.
 */
package elevation;

import app.elevation.ElevationActivity;

import nz.co.lanmefen.topo.R;

/**
 * The 10 s timeout of the track info screen's elevation fetch. It runs only when the fetch has
 * not ended by then (ElevationLoader cancels it), and tells that the service gives no answer.
 */
public final class ElevationCallback implements Runnable {

    public final ElevationActivity activity;
    public final int kind;

    public ElevationCallback(ElevationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final ElevationActivity activity = this.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.recordingController.showMessage(R.string.elevation_data_unavailable, activity.contentView);
            }
        });
    }
}
