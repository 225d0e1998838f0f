/*
 * Computes the byte total of a file or a whole directory tree by recursion in a static method.
 */
package app.update;

import android.content.Context;

import java.io.File;

public final class StorageSizer {
    public final Context context;

    public StorageSizer(Context context) {
        this.context = context;
    }

    public static long directorySize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        // listFiles returns null on an I/O error, and that subtree then counts as 0. Example:
        // files of 100 and 50 bytes plus a subdirectory holding 25 bytes total 175.
        File[] listFiles = file.listFiles();
        long totalSize = 0;
        if (listFiles != null) {
            for (File child : listFiles) {
                totalSize += directorySize(child);
            }
        }
        return totalSize;
    }
}
