/*
 * Keeps one process-wide marker list. The first getInstance call reads files/markers.json through
 * read, and later calls return the same object. Callers change the public markers list directly,
 * then call save, which writes the whole list back through write. TagMarkerStore uses the static
 * read and write helpers for its own file.
 */
package app.marker.store;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import nz.co.lanmefen.topo.marker.model.Marker;

/**
 * The user's markers, kept in memory and saved as a JSON array in files/markers.json.
 */
public final class DatabaseHelper {

    public static DatabaseHelper instance;

    public final ArrayList<Marker> markers = new ArrayList<>();
    public final File file;

    private DatabaseHelper(File file) {
        this.file = file;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            DatabaseHelper store = new DatabaseHelper(new File(context.getApplicationContext().getFilesDir(), "markers.json"));
            Marker[] saved = read(store.file, Marker[].class);
            // A missing file, or one that cannot be read or parsed, makes read return null, so the
            // store starts empty instead of failing.
            if (saved != null) {
                store.markers.addAll(Arrays.asList(saved));
            }
            instance = store;
        }
        return instance;
    }

    public synchronized void save() {
        write(file, markers.toArray(new Marker[0]));
    }

    static <T> T read(File file, Class<T> type) {
        if (!file.exists()) {
            return null;
        }
        // RuntimeException is caught too, so JSON that Gson cannot parse is treated like a missing
        // file.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException | RuntimeException e) {
            e.getMessage();
            return null;
        }
    }

    static void write(File file, Object value) {
        // The JSON goes to a sibling .tmp file first. It replaces the target by rename only after
        // the writer closed without error, so on an IOException the old file stays as it was.
        File temp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            new Gson().toJson(value, writer);
        } catch (IOException e) {
            e.getMessage();
            return;
        }
        temp.renameTo(file);
    }
}
