/*
 * Provides file utilities. These cover reversible escaping of characters that are reserved in file
 * names, recursive and file-only listings, single-entry zip reading and writing, copying
 * content-URI data into a cache temp file, and working out a display name. copyStream is the
 * shared copy loop and closes both of its streams, so callers hand over ownership of the streams
 * they pass.
 */
package app.map2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.location.ActivityInjector;

public final class FileHelper {
    public static FileHelper instance;
    public Context context;

    /**
     * Matches the last dot and everything after it: "a.b.gpx" yields ".gpx", "name" has no match,
     * and ".hidden" matches the whole name.
     */
    public static final Pattern extensionPattern = Pattern.compile("(\\.[^.]+$)");

    public static FileHelper getInstance(Context context) {
        if (instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context app = context.getApplicationContext();
            FileHelper me = new FileHelper();
            instance = me;
            me.context = app;
            ActivityInjector.current = previous;
        }
        return instance;
    }

    // -------------------------- STATIC UTILITY METHODS --------------------------

    public static String escapeFileName(String s) {
        // Each reserved character becomes its code-point text, so "a/b:c" becomes
        // "aU+002FbU+003Ac". The backslash before + in each replacement makes + a literal
        // character.
        return s.replaceAll("\"", "U\\+0022")
                .replaceAll("\\*", "U\\+002A")
                .replaceAll("/", "U\\+002F")
                .replaceAll(":", "U\\+003A")
                .replaceAll("<", "U\\+003C")
                .replaceAll(">", "U\\+003E")
                .replaceAll("\\?", "U\\+003F")
                .replaceAll("\\\\", "U\\+005C")
                .replaceAll("\\|", "U\\+007C");
    }

    /**
     * Keeps set order and drops directories and paths that do not exist.
     */
    public static ArrayList<File> filterRegularFiles(LinkedHashSet<File> files) {
        ArrayList<File> filtered = new ArrayList<>();
        for (File f : files) {
            if (f.isFile()) {
                filtered.add(f);
            }
        }
        return filtered;
    }

    /**
     * Walks depth first and keeps order. Empty or unlistable directories, where listFiles returns
     * null, add nothing, and any path that is not a directory is added even if it does not exist.
     */
    public static ArrayList<File> listFilesRecursive(Collection<File> files) {
        ArrayList<File> recursiveFiles = new ArrayList<>();

        for (File f : files) {
            if (f.isDirectory()) {
                File[] subfiles = f.listFiles();
                if (subfiles != null && subfiles.length > 0) {
                    recursiveFiles.addAll(listFilesRecursive(Arrays.asList(subfiles)));
                }
            } else {
                recursiveFiles.add(f);
            }
        }

        return recursiveFiles;
    }

    /**
     * Reverses escapeFileName, then strips the extension from the decoded name. For example,
     * "aU+002Fb.gpx" becomes "a/b".
     */
    public static String unescapeFileName(File f) {
        return f.getName()
                .replaceAll("U\\+0022", "\"")
                .replaceAll("U\\+002A", "*")
                .replaceAll("U\\+002F", "/")
                .replaceAll("U\\+003A", ":")
                .replaceAll("U\\+003C", "<")
                .replaceAll("U\\+003E", ">")
                .replaceAll("U\\+003F", "?")
                .replaceAll("U\\+005C", "\\\\")
                .replaceAll("U\\+007C", "|")
                .replaceAll(extensionPattern.pattern(), "");
    }

    /**
     * Returns the stream positioned at the first entry, so reads yield only that entry's bytes.
     * The caller must close it; for a zip with no entries, reads hit end of stream at once.
     */
    public static ZipInputStream openZipStream(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        ZipInputStream stream = new ZipInputStream(fis);
        stream.getNextEntry();
        return stream;
    }

    /**
     * Writes a one-entry zip named after the destination file. copyStream closes zos, which
     * finishes the archive, and also closes source.
     */
    public static void writeZipEntry(File destination, InputStream source) throws IOException {
        // Create a new zip stream
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destination));

        // Start a new entry
        zos.putNextEntry(new ZipEntry(destination.getName()));

        // Copy the stream
        copyStream(source, zos);
    }

    /**
     * The temp file gets the "uri" prefix and the default ".tmp" suffix in the cache directory;
     * the caller owns it and must delete it.
     */
    public final File copyUriToTempFile(Uri source) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(source);
        File tmpFile = File.createTempFile("uri", null, context.getCacheDir());
        copyStream(inputStream, new FileOutputStream(tmpFile, false));
        return tmpFile;
    }

    public final String getDisplayName(Uri source) {
        String displayName = null;
        if ("file".equalsIgnoreCase(source.getScheme())) {
            String[] splitPath = source.getPath().split("/");
            displayName = splitPath[splitPath.length - 1];
        } else {
            // Any failure, including a missing DISPLAY_NAME column (index -1 makes getString
            // throw), falls back to the generated name.
            try (Cursor cursor =
                    context.getContentResolver().query(source, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    displayName =
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                // Fall back to a generated name below
            }
        }
        // Null or empty names become "track - " followed by the current millisecond time.
        if (TextUtils.isEmpty(displayName)) {
            displayName = "track - " + System.currentTimeMillis();
        }

        return displayName;
    }

    /**
     * Copy the contents of one stream to the other, closing both afterwards.
     *
     * @param in the source
     * @param out the destination
     * @throws IOException if reading or writing fails
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Both existing streams become resources; they close in reverse order, in first and then
        // out, even if copying throws.
        try (out;
             in) {
            // Transfer bytes from the inputStream to the outputStream
            InputStream buffer = new BufferedInputStream(in);
            // Copies in chunks of up to 8192 bytes until read returns -1 at end of stream.
            byte[] data = new byte[8192];

            int n;
            while ((n = buffer.read(data)) != -1) {
                out.write(data, 0, n);
            }
        }
    }
}
