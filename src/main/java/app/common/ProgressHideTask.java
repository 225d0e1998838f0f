/*
 * Runnable that casts its target according to type and sets that screen's progressBar to GONE,
 * which also frees its layout space.
 */
package app.common;

import android.view.View;

import app.filepicker.FileBrowserActivity;
import app.marker.ui.MarkerListActivity;

/**
 * Hides a screen's progress bar on the UI thread: type 1 the marker list's, type 2 the file
 * browser's.
 */
public final class ProgressHideTask implements Runnable {

    public final Object target;
    public final int type;

    public ProgressHideTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        // Only type 1 takes the marker-list cast; every other value casts to FileBrowserActivity,
        // so target must match type.
        switch (type) {
            case 1:
                ((MarkerListActivity) target).progressBar.setVisibility(View.GONE);
                break;
            default:
                ((FileBrowserActivity) target).progressBar.setVisibility(View.GONE);
        }
    }
}
