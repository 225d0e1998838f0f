/*
 * A foreground Service driven by the actions sent to onStartCommand. Its progress lives in a
 * static SnapshotState that is also posted on the event bus. The failed list doubles as the work
 * queue: a start fills it with every tile request of the area, runInBackground drains it and puts
 * failures back, and a retry fetches only those. When no tile fails, the snapshot goes to the
 * repository and the service finishes on the main thread. Otherwise it stays in ERRORS, with Retry
 * and Stop actions on its notification.
 */
package nz.co.lanmefen.topo.snapshot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.events.EventBusHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.component.IconHelper;
import background.MainThread;
import app.data.SharedElevationClient;
import app.map2.AppToastHelper;
import app.map2.ColorMapHelper;
import app.track.TrackManager;
import nz.co.lanmefen.topo.cache.CacheWorker;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;
import storage.SnapshotRepository;

/**
 * Downloads the map tiles of an offline area into the HTTP cache the tile providers read, as a
 * foreground service, then saves the area. Started with ACTION_START and a "snapshot" (and the "track" it lies around, if any); a run with
 * failed tiles waits in ERRORS for ACTION_RETRY or ACTION_STOP.
 */
public abstract class SnapshotManager extends Service {
    public static final String ACTION_START = "nz.co.lanmefen.topo.service.snapshot.ACTION_START";
    public static final String ACTION_STOP = "nz.co.lanmefen.topo.service.snapshot.ACTION_STOP";
    public static final String ACTION_RETRY = "nz.co.lanmefen.topo.service.snapshot.ACTION_RETRY";
    public static final String CHANNEL = "snapshot_channel";
    public static final int NOTIFICATION_ID = 4;
    /** Tiles are fetched from the area's zoom up to this one. */
    public static final int MAX_ZOOM = 16;

    /**
     * Static so other screens can read the run state without binding, since onBind returns null.
     * It is IDLE until the first start.
     */
    public static final AtomicReference<SnapshotState> state = new AtomicReference<>(SnapshotState.IDLE);

    /**
     * titles or subtitles serve as the tile host list, chosen by a boolean preference in
     * tileRequests.
     */
    public String[] titles;
    public String[] subtitles;
    public String[] labels;
    /**
     * Zooms below limit use their own URL template, whatever the preference says.
     */
    public int limit;
    public NotificationManager notificationManager;
    public SharedElevationClient elevationClient;
    public IconHelper iconHelper;
    public EventBusHelper eventBusHelper;
    public PreferenceStore preferenceStore;
    public SnapshotRepository snapshotRepository;
    public ColorMapHelper colorMapHelper;
    public AppToastHelper toastHelper;
    public TrackManager trackManager;

    public Snapshot snapshot;
    /**
     * Set by ACTION_STOP and checked by the download loop between tiles, so a stop takes effect
     * after the current tile.
     */
    public final AtomicBoolean stopped = new AtomicBoolean();
    /**
     * done counts the tiles tried in this run, passed or failed. total is the run's tile count, so
     * done equals total when the loop ends normally.
     */
    public int done;
    public int total;
    public final ArrayList<Request> failed = new ArrayList<>();

    public enum SnapshotState { IDLE, RUNNING, ERRORS }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // A start while RUNNING or ERRORS matches no branch and is dropped, so only one area
        // downloads at a time.
        if (ACTION_START.equals(action) && state.get() == SnapshotState.IDLE) {
            snapshot = intent.getParcelableExtra("snapshot");
            // Without a snapshot extra, the service stops at once and leaves state as it was.
            if (snapshot == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            // Only whether a track extra is present matters; its value is not read.
            if (intent.getExtras().get("track") != null) {
                // an area around a track: the cache screen draws it dotted
                snapshot = new Snapshot(snapshot.getBounds(), snapshot.getZoom(), true);
            }
            // Cleared so requests left over from an earlier stopped run are not fetched again.
            failed.clear();
            failed.addAll(tileRequests(snapshot));
            start();
        } else if (ACTION_RETRY.equals(action) && state.get() == SnapshotState.ERRORS) {
            // Reuses the kept snapshot and failed list. done and total restart, so the progress
            // counts only the retried tiles.
            start();
        } else if (ACTION_STOP.equals(action)) {
            // Set before finish, so no saved toast appears, and a running loop returns at its next
            // check.
            stopped.set(true);
            finish(SnapshotState.IDLE);
        } else if (state.get() == SnapshotState.IDLE) {
            // Any other action, or a null intent, ends the service while it is idle. While RUNNING
            // or ERRORS it is ignored.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /** Fetches whatever is left in failed: every tile on a start, the failed ones on a retry. */
    private void start() {
        // Reset because a stop in an earlier run left it true.
        stopped.set(false);
        done = 0;
        total = failed.size();
        setState(SnapshotState.RUNNING);
        // Made foreground before the first fetch, so the notification shows 0 of total from the
        // start.
        startForeground(NOTIFICATION_ID, buildNotification());
        runInBackground();
    }

    public void runInBackground() {
        // Copied and cleared first, so the loop can put failures back into failed as it goes.
        ArrayList<Request> requests = new ArrayList<>(failed);
        failed.clear();
        for (Request request : requests) {
            if (stopped.get()) {
                // A stop ends the loop without saving; ACTION_STOP has already called finish.
                return;
            }
            if (!fetch(request)) {
                failed.add(request);
            }
            done++;
            // Updates the notification every 20 tiles and on the last one. For example, a total of
            // 45 notifies at 20, 40 and 45.
            if (done % 20 == 0 || done == total) {
                notificationManager.notify(NOTIFICATION_ID, buildNotification());
            }
        }
        // A stop that arrives after the last tile still skips saving.
        if (stopped.get()) {
            return;
        }
        if (failed.isEmpty()) {
            // Saved only when every tile came through. A retry that clears the last failures saves
            // at that point.
            snapshotRepository.add(snapshot);
            // Posted so finish runs on the main thread, where onStartCommand also runs, and the
            // two never change state at the same time.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    finish(SnapshotState.IDLE);
                }
            });
        } else {
            // The service stays in the foreground with the error notification until Retry or Stop
            // arrives.
            setState(SnapshotState.ERRORS);
            notificationManager.notify(NOTIFICATION_ID, buildNotification());
        }
    }

    /** The response is read to its end, so OkHttp stores it in the cache. */
    private boolean fetch(Request request) {
        // Without a connection the tile fails at once, so an offline run reaches ERRORS quickly,
        // with every tile in failed.
        if (!iconHelper.isConnected()) {
            return false;
        }
        // try-with-resources closes the response and its body on every path.
        try (Response response = elevationClient.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            response.body().bytes();
            return true;
        } catch (Exception e) {
            // Any error only marks the tile as failed; it stays in failed for a retry.
            e.getMessage();
            return false;
        }
    }

    /** The requests of the topo tiles the map shows for the area, at each zoom. */
    public ArrayList<Request> tileRequests(Snapshot snapshot) {
        ArrayList<Request> requests = new ArrayList<>();
        boolean alternate = preferenceStore.getBoolean(2131952172, false);
        String[] hosts = alternate ? subtitles : titles;
        // The zoom is cut to an int and runs up to MAX_ZOOM. For example, 13.7 fetches zooms 13 to
        // 16, while an area already at zoom 18 fetches only 18.
        for (int zoom = (int) snapshot.getZoom(); zoom <= Math.max(MAX_ZOOM, (int) snapshot.getZoom()); zoom++) {
            // The corner tiles at this zoom. Each zoom step doubles the tiles per axis, so the
            // deepest zoom dominates the request count.
            Point southwest = CacheWorker.latLngToTile(snapshot.getBounds().southwest, zoom);
            Point northeast = CacheWorker.latLngToTile(snapshot.getBounds().northeast, zoom);
            // Below limit one template serves both settings. From limit up, the preference picks
            // between two templates.
            int template = zoom < limit ? 2131951995 : alternate ? 2131951651 : 2131951994;
            // When the area crosses the 180° meridian, southwest.x exceeds northeast.x and the
            // count wraps. For example, at zoom 10, with 1024 columns, 1020 to 3 gives 1024 - 1020
            // + 3 + 1 = 8 columns.
            int columns = southwest.x <= northeast.x ? northeast.x - southwest.x + 1 : (1 << zoom) - southwest.x + northeast.x + 1;
            for (int i = 0; i < columns; i++) {
                // The modulo wraps past the last column, so the example runs x = 1020 to 1023,
                // then 0 to 3.
                int x = (southwest.x + i) % (1 << zoom);
                // Covers rows northeast.y through southwest.y. If northeast.y were the larger
                // value, no rows would be added for that column.
                for (int y = northeast.y; y <= southwest.y; y++) {
                    requests.add(elevationClient.buildRequest(template, x, y, zoom, hosts));
                }
            }
        }
        return requests;
    }

    private void finish(SnapshotState last) {
        setState(last);
        // The saved toast shows only when a run finishes normally, not after ACTION_STOP.
        if (last == SnapshotState.IDLE && !stopped.get()) {
            toastHelper.showToast(nz.co.lanmefen.topo.R.string.snapshot_saved, 1);
        }
        // STOP_FOREGROUND_REMOVE exists from API 24; older versions take the boolean form, where
        // true also removes the notification.
        if (Build.VERSION.SDK_INT >= 24) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        // Also cancelled explicitly, because the ERRORS notification was posted through notify as
        // well.
        notificationManager.cancel(NOTIFICATION_ID);
        stopSelf();
    }

    private void setState(SnapshotState newState) {
        state.set(newState);
        // Every state change is posted, so subscribers see RUNNING, ERRORS and IDLE as they
        // happen.
        EventBusHelper.post(newState);
    }

    public Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists with the same id leaves it in place, so this
            // can run for every update.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    getString(nz.co.lanmefen.topo.R.string.snapshot_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(2131230983)
                .setColor(ContextCompat.getColor(this, 2131099722))
                .setOngoing(true)
                .setContentTitle(getString(nz.co.lanmefen.topo.R.string.snapshot_notification_title));
        // The text and buttons depend on the shared state, which is why setState runs before the
        // notification is rebuilt.
        if (state.get() == SnapshotState.ERRORS) {
            builder.setContentText(getString(nz.co.lanmefen.topo.R.string.snapshot_failed_tiles, failed.size()));
            Intent retry = new Intent(this, getClass()).setAction(ACTION_RETRY);
            Intent stop = new Intent(this, getClass()).setAction(ACTION_STOP);
            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            // Distinct request codes, 1 and 2, keep the Retry and Stop PendingIntents apart.
            builder.addAction(0, getString(nz.co.lanmefen.topo.R.string.snapshot_retry), PendingIntent.getService(this, 1, retry, flags));
            builder.addAction(0, getString(nz.co.lanmefen.topo.R.string.snapshot_stop), PendingIntent.getService(this, 2, stop, flags));
        } else {
            builder.setContentText(getString(nz.co.lanmefen.topo.R.string.snapshot_progress, done, total));
            // A determinate bar of done out of total. For example, 20 of 45 shows at about 44 %.
            builder.setProgress(total, done, false);
        }
        return builder.build();
    }
}
