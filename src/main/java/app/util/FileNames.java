/*
 * A static helper with a private constructor. The base name goes through
 * FileHelper.escapeFileName, and the extension is appended untouched, so the extension must carry
 * its own dot.
 */
package app.util;

import app.map2.FileHelper;

public final class FileNames {

    private FileNames() {
    }

    /**
     * A file name from a display name, with the characters file systems reject escaped, e.g.
     * "Huts/Walks" and ".gpx" give "HutsU+002FWalks.gpx".
     */
    public static String withExtension(String base, String extension) {
        return FileHelper.escapeFileName(base) + extension;
    }
}
