/*
 * Removes cached map tiles from the HTTP client's disk cache as a WorkManager job. The constructor
 * reaches OkHttp's private DiskLruCache by reflection, so entries can be removed by key. doWork
 * decodes an optional JSON snapshot from the input data. With no snapshot it evicts every cached
 * URL and clears the repository. With a snapshot it computes tile ranges per zoom and evicts only
 * the tile URLs inside that snapshot's ranges that no other stored snapshot covers, then removes
 * the snapshot. It posts RUNNING before the work and CLEARED after it, and returns success even
 * when an exception was reported.
 */
package nz.co.lanmefen.topo.cache;

import json.JsonDecoder;

import storage.NotificationChannels;
import storage.SnapshotRepository;

import app.map2.AnalyticsReporter;
import app.map2.ApiCompat;

import app.compat.ChannelCompat;

import app.recording.RecordChannels;

import app.data.ElevationHttpClient;
import app.data.SharedElevationClient;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import app.events.EventBusHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nz.co.lanmefen.topo.snapshot.Snapshot;

import okhttp3.Cache;
import okhttp3.internal.cache.DiskLruCache;

import okio.ByteString;

import events.CacheEvent;

public class CacheWorker extends Worker {
    public final NotificationManager notificationManager;
    public final SharedElevationClient okHttpClient;
    public final SnapshotRepository snapshotStore;
    public final EventBusHelper stateReporter;
    public final DiskLruCache diskCache;
    public final AnalyticsReporter crashReporter;
    /**
     * Matches the first "/zoom/x/y" triple of decimal digits in a tile URL; the groups are zoom, x
     * and y in that order.
     */
    public static final Pattern tilePathPattern = Pattern.compile("/(\\d+)/(\\d+)/(\\d+)");

    public CacheWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationManager = notificationManager;

        this.okHttpClient = SharedElevationClient.getInstance(context);

        this.crashReporter = AnalyticsReporter.getInstance(context);
        this.stateReporter = EventBusHelper.getInstance(context);
        this.snapshotStore = SnapshotRepository.getInstance(context);

        try {
            // OkHttp's Cache keeps its DiskLruCache in a private field
            Cache okHttpCache = this.okHttpClient.cache;
            // If the field lookup fails, construction throws, so the worker cannot be created
            // without the disk cache.
            Field cacheField = okHttpCache.getClass().getDeclaredField("cache");
            cacheField.setAccessible(true);
            this.diskCache = (DiskLruCache) cacheField.get(okHttpCache);
        } catch (Exception e) {
            e.getMessage();
            throw new RuntimeException(e);
        }
    }

    /**
     * bounds pairs the southwest tile with the northeast tile. Tile y grows southward, so the y
     * range is second.y to first.y. A null pair means the zoom is outside the snapshot's range and
     * gives false.
     */
    public static boolean isTileInBounds(Pair bounds, int x, int y) {
        if (bounds != null) {
            Point p1 = (Point) bounds.first;
            Point p2 = (Point) bounds.second;
            // Example at zoom 2 with 4 columns: first.x = 3 and second.x = 0 means the range
            // wraps, so x = 3 and x = 0 pass and x = 1 fails.
            if (p1.x > p2.x) {
                // Bounds wrap around the antimeridian
                if ((x >= p1.x || x <= p2.x) && (y >= p2.y) && (y <= p1.y))
                    return true;
            } else if ((x >= p1.x) && (x <= p2.x) && (y >= p2.y) && (y <= p1.y))
                return true;
        }
        return false;
    }

    public static Point latLngToTile(LatLng latLng, int z) {
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;

        // This is the Web Mercator tile formula. For lat 0, lng 0 and z = 1, normalizedX = 0.5,
        // and log(tan 0 + 1/cos 0) = log 1 = 0 gives normalizedY = 0.5, so with 2 tiles per side
        // the result is (1, 1).
        double normalizedX = (longitude + 180.0) / 360.0;
        double normalizedY = (1.0 - Math.log(Math.tan(Math.toRadians(latitude)) + 1.0 / Math.cos(Math.toRadians(latitude))) / Math.PI) / 2.0;

        int tileCount = 1 << z;
        int x = (int) Math.floor(normalizedX * tileCount);
        int y = (int) Math.floor(normalizedY * tileCount);

        // Clamping handles the edges. Longitude 180 gives normalizedX = 1, so x = tileCount and is
        // clamped to tileCount - 1. Latitudes beyond the Mercator limit push y outside
        // 0..tileCount-1.
        if (x < 0) x = 0;
        if (x >= tileCount) x = tileCount - 1;
        if (y < 0) y = 0;
        if (y >= tileCount) y = tileCount - 1;

        return new Point(x, y);
    }

    public static HashMap tileBoundsByZoom(@NonNull Snapshot snapshot) {
        // The snapshot zoom is truncated to an int, and ranges are built for every level up to 22
        // inclusive. A zoom above 22 yields an empty map, so no tile matches.
        int minZoom = (int) snapshot.getZoom();
        int maxZoom = 22;
        LatLngBounds locationBounds = snapshot.getBounds();
        HashMap tileBoundsMap = new HashMap();
        for (int zoom = minZoom; zoom < maxZoom + 1; zoom++) {
            Point southwest = latLngToTile(locationBounds.southwest, zoom);
            Point northeast = latLngToTile(locationBounds.northeast, zoom);
            Pair<Point, Point> bounds = new Pair<>(southwest, northeast);
            // Keys are boxed Integers, so lookups with an int zoom in doWork find them.
            tileBoundsMap.put(zoom, bounds);
        }
        return tileBoundsMap;
    }

    @NonNull
    @Override
    public final ListenableWorker.Result.Success doWork() {
        CacheEvent running = CacheEvent.RUNNING;
        stateReporter.getClass();
        EventBusHelper.post(running);
        Object snapshotData = getInputData().getKeyValueMap().get("snapshot");
        String snapshotJson = snapshotData instanceof String ? (String) snapshotData : null;
        Snapshot snapshot = snapshotJson != null ? (Snapshot) new JsonDecoder().fromJson(snapshotJson, Snapshot.class) : null;
        ElevationHttpClient okhttpClient = this.okHttpClient;
        SnapshotRepository repository = this.snapshotStore;
        try {
            // No snapshot given: evict every cached tile and forget all snapshots
            if (snapshot == null) {
                Iterator<String> i = okhttpClient.cache.urls();
                while (i.hasNext()) {
                    String url = i.next();
                    evictUrl(url);
                }
                repository.snapshots.clear();
                repository.save();
            } else {
                // Snapshot to evict
                System.currentTimeMillis();
                HashMap tilesToDelete = tileBoundsByZoom(snapshot);
                HashMap otherBoundsByZoom = new HashMap();
                ArrayList snapshots = repository.getSnapshots();
                // Check if snapshot exists
                if (snapshots.remove(snapshot)) {
                    for (Object s : snapshots) {
                        otherBoundsByZoom.put(s, tileBoundsByZoom((Snapshot) s));
                    }
                }
                Iterator<String> i = okhttpClient.cache.urls();
                urlLoop:
                while (i.hasNext()) {
                    String url = i.next();
                    Matcher m = tilePathPattern.matcher(url);
                    // URLs without a zoom/x/y path are never evicted on this path.
                    if (m.find()) {
                        // Tile in the current snapshot bounds?
                        int zoom = Integer.parseInt(m.group(1));
                        int x = Integer.parseInt(m.group(2));
                        int y = Integer.parseInt(m.group(3));

                        if (isTileInBounds((Pair) tilesToDelete.get(zoom), x, y)) {
                            // Check if tile is in remaining snapshots bounds
                            for (Map.Entry<Snapshot, HashMap> boundsEntry : (Set<Map.Entry>) otherBoundsByZoom.entrySet()) {
                                if (isTileInBounds((Pair) boundsEntry.getValue().get(zoom), x, y)) {
                                    // The tile is kept as soon as any remaining snapshot covers it
                                    // at the same zoom.
                                    continue urlLoop;
                                }
                            }
                            evictUrl(url);
                        }
                    }
                }
                repository.remove(snapshot);
                System.currentTimeMillis();
            }
        } catch (Exception ex) {
            ex.getMessage();
            crashReporter.recordException(ex);
        }
        // Posted whether or not an exception occurred above.
        EventBusHelper.post(CacheEvent.CLEARED);
        return new ListenableWorker.Result.Success();
    }

    public final void evictUrl(String url) {
        // Replicate okhttp key logic
        try {
            // OkHttp keys its cache entries by the MD5 hex of the URL's UTF-8 bytes, so this
            // removes the entry for that URL. An IOException is rethrown unchecked and ends up in
            // doWork's catch.
            diskCache.remove(ByteString.encodeUtf8(url).md5().hex());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @NonNull
    @Override
    public final ForegroundInfo getForegroundInfo() {
        Context context = getApplicationContext();
        // Notification channels exist only from API 26. Creating a channel with an existing ID
        // does not create a duplicate.
        if (Build.VERSION.SDK_INT >= 26) {
            ApiCompat.noop();
            String channelName = context.getString(2131951680);
            NotificationChannel channel = NotificationChannels.create(channelName);
            ChannelCompat.configure(channel);
            RecordChannels.disableVibration(channel);
            this.notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cache_channel");
        builder.setOngoing(true);
        builder.setSmallIcon(2131230983);
        builder.setContentTitle(context.getString(2131951753));
        builder.setCategory("service");
        builder.setColor(ContextCompat.getColor(context, 2131099722));
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setPriority(2);
        } else {
            builder.setPriority(2);
        }
        Notification notification = builder.build();
        // The notification ID is 3, and 0 means no foreground service type is given.
        return new ForegroundInfo(3, notification, 0);
    }
}
