/*
 * Background task that imports a file for the given activity and URI; any Throwable goes to the
 * default uncaught exception handler with the current thread, so a failure is reported like a
 * crash instead of vanishing with the task.
 */
package app.trackui;

import background.Analytics;

import android.net.Uri;

import nz.co.lanmefen.topo.importer.ImportActivity_;

public final class ImportTask extends Analytics.Task {
    public final ImportActivity_ activity;
    public final Uri uri;

    public ImportTask(ImportActivity_ activity, Uri uri) {
        super("", "", 0L);
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void run() {
        try {
            ImportActivity_.importFile(activity, uri);
        } catch(Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
