package nz.co.lanmefen.topo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executor;

import app.data.SharedElevationClient;
import json.JsonDecoder;
import nz.co.lanmefen.topo.snapshot.Snapshot;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;
import storage.SnapshotRepository;

@RunWith(RobolectricTestRunner.class)
public class CacheWorkerTest {

    /** The port is shared with other test runs on this machine: wait for it. */
    public static void server() throws Exception {
        // Tries to start up to 121 times, one second apart, about two minutes in all; a
        // BindException on the attempt where i == 120 is rethrown, and any other failure
        // propagates at once.
        for (int i = 0; ; i++) {
            try {
                StandInServer.start();
                return;
            } catch (java.net.BindException e) {
                if (i == 120) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /**
     * Overload for callers that don't need the created workers; the list it passes is discarded.
     */
    static WorkManager workManager(Context context) {
        return workManager(context, new java.util.ArrayList<>());
    }

    /** The workers it creates are kept in workers. */
    static WorkManager workManager(Context context, java.util.List<CacheWorker> workers) {
        // A direct executor runs each task inside execute, so enqueued work is done before enqueue
        // returns and tests need no background waiting.
        Executor direct = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct)
                .setWorkerFactory(new androidx.work.WorkerFactory() {
                    @Override
                    public androidx.work.ListenableWorker createWorker(Context c, String name, androidx.work.WorkerParameters params) {
                        CacheWorker worker = new CacheWorker(c, params);
                        workers.add(worker);
                        return worker;
                    }
                }).build();
        // setDelegate replaces the process-wide WorkManager instance, so the getInstance call
        // below returns this configured one.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(
                context, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        return WorkManager.getInstance(context);
    }

    static Request cacheTile(SharedElevationClient client, String[] hosts, LatLng point, int zoom) throws Exception {
        // The point becomes tile x and y at the zoom through CacheWorker.latLngToTile, the tile
        // arithmetic the worker itself exposes.
        Point tile = CacheWorker.latLngToTile(point, zoom);
        Request request = client.buildRequest(2131951994, tile.x, tile.y, zoom, hosts);
        // The body is read to the end so that OkHttp writes the response into its cache, and
        // try-with-resources closes it; the request is returned so callers can look up the cached
        // entry later.
        try (Response response = client.client.newCall(request).execute()) {
            response.body().bytes();
        }
        return request;
    }

    @Test
    public void clearingASavedAreaEvictsItsTilesAndForgetsIt() throws Exception {
        // Calls StandInServer.start directly, without the retries that server() makes.
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        SharedElevationClient.instance = null;
        SnapshotRepository.instance = null;
        SharedElevationClient client = SharedElevationClient.getInstance(context);
        String[] hosts = context.getResources().getStringArray(2130903043);

        Snapshot area = new Snapshot(new LatLngBounds(new LatLng(-41.30, 174.76), new LatLng(-41.28, 174.79)), 15f);
        SnapshotRepository.getInstance(context).add(area);
        // The inside point (-41.29, 174.775) is the area's centre at the area's zoom 15, and the
        // outside point lies far from it; the assertNotNull shows the tile was cached before the
        // worker ran.
        Request inside = cacheTile(client, hosts, new LatLng(-41.29, 174.775), 15);
        Request outside = cacheTile(client, hosts, new LatLng(-36.85, 174.76), 15);
        assertNotNull(client.getCachedResponse(inside));

        // The worker gets the area as JSON under the "snapshot" key, in the form JsonDecoder
        // writes.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CacheWorker.class)
                .setInputData(new Data.Builder().putString("snapshot", new JsonDecoder().toJson(area)).build())
                .build();
        WorkManager work = workManager(context);
        // getResult().get() blocks until the enqueue operation completes; with the direct
        // executors the work has run by then, and idling the main looper delivers anything posted
        // back to it.
        work.enqueue(request).getResult().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(request.getId()).get().getState());
        assertNull(client.getCachedResponse(inside));
        assertNotNull(client.getCachedResponse(outside));
        assertTrue(SnapshotRepository.getInstance(context).getSnapshots().isEmpty());
    }
}
