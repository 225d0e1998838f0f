/*
 * A broadcast receiver that shows or hides a suffix on the track editor's summary text, depending
 * on the resource provider's connection state.
 */
package app.map.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;

public final class SubtitleReceiver extends BroadcastReceiver {
    public final EditTrackActivity_ activity;

    public SubtitleReceiver(EditTrackActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override  // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        EditTrackActivity_ activity = this.activity;
        if (activity.resourceProvider.isConnected()) {
            // 8 is View.GONE, so the suffix takes no space while connected; 0 below is
            // View.VISIBLE.
            activity.summaryText.setVisibility(8);
            return;
        }
        activity.summaryText.setVisibility(0);
        // The resource string is lowercased with the default locale and prefixed with " - ".
        String s = " - " + activity.getString(2131951797).toLowerCase();
        activity.summaryText.setText(s);
    }
}
