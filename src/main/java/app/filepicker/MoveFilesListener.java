package app.filepicker;

import android.content.DialogInterface;
import android.view.ActionMode;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * {@link android.content.DialogInterface.OnClickListener} which is called when a directory is
 * selected from the folder selection dialog.
 *
 * <p>Move all selected files to the selected target folder.
 */
public final class MoveFilesListener implements DialogInterface.OnClickListener {

    public final FileBrowserActivity activity;
    public final ArrayList files;
    public final LinkedHashSet selectedFiles;
    public final ActionMode actionMode;

    public MoveFilesListener(FileBrowserActivity activity, ArrayList files, LinkedHashSet selectedFiles,
                      ActionMode actionMode) {
        super();
        this.activity = activity;
        this.files = files;
        this.selectedFiles = selectedFiles;
        this.actionMode = actionMode;
    }

    /**
     * Move all selected files to the target folder.
     *
     * @param dialog the dialog
     * @param which the index of the target folder
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes files, so that list must match the order of the dialog's items.
        File targetDir = (File)this.files.get(which);

        // Files are moved in the order they were selected.
        for(Object selectedFile : this.selectedFiles) {
            // Each file keeps its own name inside the target directory.
            File targetFile = new File(targetDir, ((File)selectedFile).getName());

            // The active file is cleared before it is moved, so it never refers to the old path.
            if(((File)selectedFile).equals(this.activity.fileManager.activeFile)) {
                this.activity.fileManager.setActiveFile(null);
            }
            ((File)selectedFile).renameTo(targetFile);
        }

        // The list is reloaded once, after all moves, and then selection mode ends.
        this.activity.reloadFiles();
        this.actionMode.finish();
    }
}
