/*
 * Dialog button handler for the track editor: whichever button it is attached to, it resets the
 * edit history and then closes the activity.
 */
package app.map.callback;

import android.content.DialogInterface;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class EditDialogClickListener implements  DialogInterface.OnClickListener {
    public final TrackEditActivity editor;

    public EditDialogClickListener (TrackEditActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackEditActivity activity = editor;
        activity.editHistory.reset();
        activity.finish();
    }
}
