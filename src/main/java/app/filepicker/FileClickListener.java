package app.filepicker;

import android.view.View;

import java.io.File;
import java.util.Set;

/**
 * View.OnClickListener implementation. Handles a click on an entry of the file list.
 */
public final class FileClickListener implements View.OnClickListener {

    public final FileAdapter adapter;
    public final File file;

    public FileClickListener(FileAdapter adapter, File file) {
        super();
        this.adapter = adapter;
        this.file = file;
    }

    /**
     * If a selection is active, add (or remove) the clicked file to the selection.
     *
     * <p>If no action mode is active in the activity, a clicked directory is opened in the file
     * browser, while a clicked file becomes the active file.
     *
     * @param view the clicked view
     */
    @Override
    public final void onClick(View view) {
        FileBrowserActivity activity = this.adapter.activity;
        Set set = this.adapter.selectedFiles;

        // In selection mode a click toggles the file in or out of the selection.
        if(this.adapter.actionMode != null) {  // add (or remove) the clicked file to the selection
            if(set.contains(this.file)) {
                set.remove(this.file);
            }
            else {
                set.add(this.file);
            }

            // Rebinds every row so the selection backgrounds update, then shows the new count in
            // the title.
            this.adapter.notifyDataSetChanged();
            this.adapter.actionMode.setTitle(activity.getString(2131952027,
                    new Object[]{Integer.valueOf(set.size()),}));
            // The merge and folder items depend on the selection.
            this.adapter.actionMode.invalidate();
        }

        // This checks the activity's action mode, not the adapter's; navigation happens only when
        // no action mode is active.
        if(activity.actionMode == null) {
            if(this.file.isDirectory()) {
                // Opening a directory shows its name in the action bar and reloads the list from
                // it.
                activity.getSupportActionBar().setTitle(this.file.getName());
                activity.fileManager.setTracksDirectory(this.file);
                activity.reloadFiles();
            }
            else {
                // Choosing a file clears the tracks directory.
                activity.fileManager.setActiveFile(this.file);
                activity.fileManager.setTracksDirectory(null);
            }
        }

    }
}
