package app.filepicker;

import android.view.View;

import java.io.File;

/**
 * View.OnLongClickListener implementation. Starts the selection mode to create a multi selection.
 */
public final class FileLongClickListener implements View.OnLongClickListener {

    public final FileAdapter adapter;
    public final File file;

    public FileLongClickListener(FileAdapter adapter, File file) {
        super();
        this.adapter = adapter;
        this.file = file;
    }

    /**
     * Add the selected file to the multi selection and start an action mode. If an action mode is
     * already active, then nothing happens.
     *
     * @param view the long clicked view
     */
    @Override
    public final boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed when a selection is already running.
        if(this.adapter.actionMode != null) {
            return false;
        }

        // The file is added before the mode starts, so setActionMode shows a count of 1 in the
        // title.
        this.adapter.selectedFiles.add(this.file);
        this.adapter.notifyDataSetChanged();
        FileBrowserActivity activity = this.adapter.activity;
        // The activity serves as the action mode callback, and the mode is stored on both the
        // activity and the adapter.
        activity.actionMode = activity.startActionMode(activity);
        activity.adapter.setActionMode(activity.actionMode);
        return true;
    }
}
