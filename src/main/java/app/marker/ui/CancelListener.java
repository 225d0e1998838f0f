/*
 * Negative-button handler for the move-to-tag dialog: clicking it collapses the activity's search
 * action view and leaves the markers unchanged.
 */
package app.marker.ui;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {

    public final MarkerListActivity activity;

    public CancelListener(final MarkerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.searchMenuItem.collapseActionView();
    }
}
