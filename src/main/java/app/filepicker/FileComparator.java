package app.filepicker;

import app.map2.FileHelper;

import java.io.File;
import java.util.Comparator;

/** Sort files and folders. */
public final class FileComparator implements Comparator {

    public final FileBrowserActivity activity;

    public FileComparator(FileBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Sorts files and directories to display them in natural order: directories first, then files,
     * all in alphabetical order.
     */
    @Override
    public final int compare(Object first, Object second) {
        File a = (File)first;
        File b = (File)second;

        // Directories sort before files; entries that are neither compare by name only.
        if(a.isDirectory() && b.isFile()) {
            return -1;
        }

        if(a.isFile() && b.isDirectory()) {
            return 1;
        }

        // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
        return FileHelper.unescapeFileName(a)
                .compareTo(FileHelper.unescapeFileName(b));
    }
}
