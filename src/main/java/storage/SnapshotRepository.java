/*
 * Keeps the saved offline areas both in memory and in snapshots.json in the app's files directory.
 * The single repository loads the file once when it is built, and every add or remove rewrites the
 * whole file. The public methods are synchronized on the repository, and readers receive a copy of
 * the list.
 */
package storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import json.JsonDecoder;
import nz.co.lanmefen.topo.snapshot.Snapshot;

/**
 * The saved offline areas, kept as JSON in the app's files.
 */
public final class SnapshotRepository {
    /**
     * Set by getInstance on first use and built from the application context.
     */
    public static SnapshotRepository instance;

    public final File file;
    public final ArrayList<Snapshot> snapshots = new ArrayList<>();

    public SnapshotRepository(Context context) {
        file = new File(context.getFilesDir(), "snapshots.json");
        // Loading in the constructor means the list is already filled when getInstance hands out
        // the repository.
        load();
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one repository.
     */
    public static synchronized SnapshotRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SnapshotRepository(context.getApplicationContext());
        }
        return instance;
    }

    /** A copy: callers may change it freely. */
    public synchronized ArrayList<Snapshot> getSnapshots() {
        return new ArrayList<>(snapshots);
    }

    public synchronized void add(Snapshot snapshot) {
        snapshots.add(snapshot);
        save();
    }

    public synchronized void remove(Snapshot snapshot) {
        // Removes the first equal snapshot only. An absent snapshot still causes the file to be
        // rewritten.
        snapshots.remove(snapshot);
        save();
    }

    public synchronized void save() {
        // Truncates the file and writes the whole list as one JSON array. If the write fails, the
        // in-memory list still keeps the change.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new JsonDecoder().toJson(snapshots.toArray(new Snapshot[0])).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.getMessage();
        }
    }

    private void load() {
        // With no file yet, as on first run, the list stays empty.
        if (!file.exists()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop keeps reading because one read
            // may return fewer bytes, and it stops early at end of file.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are decoded, so a short read never decodes the unfilled
            // tail of the buffer.
            Snapshot[] saved = new JsonDecoder().fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8), Snapshot[].class);
            // A null decode result leaves the list empty.
            if (saved != null) {
                snapshots.addAll(Arrays.asList(saved));
            }
        } catch (IOException e) {
            e.getMessage();
        }
    }
}
