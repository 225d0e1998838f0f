/*
 * A Runnable for the UI thread. run asks the activity's recordingController whether it is busy and
 * dismisses it only then, touching nothing else in the activity.
 */
package app.ui;

import app.elevation.ElevationActivity;

/**
 * Runs on the UI thread once the track info screen has loaded its track again: the progress
 * message of the action that led to the reload goes away.
 */
public final class UiRunnable implements Runnable {

    public final ElevationActivity activity;
    public final int kind;

    public UiRunnable(ElevationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only a progress message (shown until dismissed) is taken down; a result message stays.
        if (activity.recordingController.isBusy()) {
            activity.recordingController.dismiss();
        }
    }
}
