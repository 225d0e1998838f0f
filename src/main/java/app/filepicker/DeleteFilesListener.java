package app.filepicker;

import android.content.DialogInterface;
import android.view.ActionMode;

import app.track.TrackManager;
import app.track.TrackRepository;

import java.util.LinkedHashSet;

/**
 * {@link android.content.DialogInterface.OnClickListener} which is called when confirming a
 * multi selection delete operation.
 *
 * <p>Delete all selected files.
 */
public final class DeleteFilesListener implements DialogInterface.OnClickListener {

    public final FileBrowserActivity activity;
    public final ActionMode actionMode;

    public DeleteFilesListener(FileBrowserActivity activity, ActionMode actionMode) {
        super();
        this.activity = activity;
        this.actionMode = actionMode;
    }

    /**
     * Delete all selected files and directories and remove them from the list.
     *
     * @param dialog not needed
     * @param which not needed
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FileAdapter fileAdapter = this.activity.adapter;
        TrackRepository trackManager = TrackManager.getInstance(fileAdapter.activity);
        LinkedHashSet selectedFiles = fileAdapter.selectedFiles;
        // Removes the selected files and, for directories, their contents.
        trackManager.deleteRecursive(selectedFiles);
        // Updates the shown list directly instead of reloading from disk; this must run before the
        // clear, because it reads the selection.
        fileAdapter.files.removeAll(selectedFiles);
        selectedFiles.clear();
        // Ends selection mode after the selection is already empty.
        this.actionMode.finish();
    }
}
