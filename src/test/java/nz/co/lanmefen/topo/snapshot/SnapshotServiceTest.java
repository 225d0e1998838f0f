/*
 * Exercises the snapshot download service under Robolectric. Each test starts SnapshotService_
 * with an ACTION_START intent carrying a Snapshot, then polls the shared SnapshotManager.state
 * while idling the main looper until the background work settles. Static instances are nulled and
 * the state is reset to IDLE before each run, so cached tiles or saved areas from one test are not
 * reused by the next. The success test checks both the repository and the elevation client's
 * cache. The failure helper cuts the network so the run ends in ERRORS, then restores it and
 * returns the service, so the notification's retry and stop actions can be sent back to the same
 * instance.
 */
package nz.co.lanmefen.topo.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.component.IconHelper;

import app.data.SharedElevationClient;
import nz.co.lanmefen.topo.cache.CacheWorker;
import nz.co.lanmefen.topo.cache.CacheWorkerTest;
import storage.SnapshotRepository;

@RunWith(RobolectricTestRunner.class)
public class SnapshotServiceTest {

    @Test
    public void downloadsTheAreasTilesIntoTheCacheAndSavesTheArea() throws Exception {
        CacheWorkerTest.server();
        Context context = RuntimeEnvironment.getApplication();
        // Clears the static instances and resets the shared state before starting, so nothing an
        // earlier test built or left running is reused here.
        SharedElevationClient.instance = null;
        SnapshotRepository.instance = null;
        SnapshotManager.state.set(SnapshotManager.SnapshotState.IDLE);

        // The bounds span 0.002 degrees of latitude by 0.003 of longitude at zoom 16; the point
        // checked below, (-41.29, 174.777), lies inside them.
        Snapshot area = new Snapshot(new LatLngBounds(new LatLng(-41.291, 174.776), new LatLng(-41.289, 174.779)), 16f);
        Intent start = new Intent(context, SnapshotService_.class)
                .setAction("nz.co.lanmefen.topo.service.snapshot.ACTION_START").putExtra("snapshot", area);
        // Creates the service and delivers the start intent with flags 0 and start id 1.
        Robolectric.buildService(SnapshotService_.class, start).create().startCommand(0, 1);

        // Polls up to 250 times at 20 ms, about 5 s, and leaves early once the state is IDLE;
        // idling the main looper each pass lets callbacks posted by the background work run.
        for (int i = 0; i < 250 && SnapshotManager.state.get() != SnapshotManager.SnapshotState.IDLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SnapshotRepository.getInstance(context).getSnapshots().contains(area));
        assertEquals(SnapshotManager.SnapshotState.IDLE, SnapshotManager.state.get());

        SharedElevationClient client = SharedElevationClient.getInstance(context);
        // Converts a point inside the area to tile coordinates at zoom 16, the snapshot's zoom, so
        // the request built below matches one the download made.
        Point tile = CacheWorker.latLngToTile(new LatLng(-41.29, 174.777), 16);
        String[] hosts = context.getResources().getStringArray(2130903043);
        // A non-null cached response shows the tile's data was actually stored, not just the area
        // recorded.
        assertNotNull(client.getCachedResponse(client.buildRequest(2131951994, tile.x, tile.y, 16, hosts)));
    }

    /**
     * Shared by the helpers and the two notification tests; the area equals the one used in the
     * first test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Snapshot area = new Snapshot(new LatLngBounds(new LatLng(-41.291, 174.776), new LatLng(-41.289, 174.779)), 16f);

    /**
     * Same 5 s polling as above, but fails the test if the wanted state is never reached.
     */
    private static void waitFor(SnapshotManager.SnapshotState wanted) throws Exception {
        for (int i = 0; i < 250 && SnapshotManager.state.get() != wanted; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(wanted, SnapshotManager.state.get());
    }

    /** A download with the network down: every tile fails and the notification offers retry and stop. */
    private ServiceController<SnapshotService_> failedDownload(NetworkInfo network) throws Exception {
        CacheWorkerTest.server();
        SharedElevationClient.instance = null;
        SnapshotRepository.instance = null;
        IconHelper.instance = null;
        SnapshotManager.state.set(SnapshotManager.SnapshotState.IDLE);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the connectivity manager reports no connection, so the
        // download started below can only fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Intent start = new Intent(context, SnapshotService_.class)
                .setAction("nz.co.lanmefen.topo.service.snapshot.ACTION_START").putExtra("snapshot", area);
        ServiceController<SnapshotService_> service = Robolectric.buildService(SnapshotService_.class, start).create().startCommand(0, 1);
        // The foreground notification posted at start already has a positive progress maximum, so
        // the progress was sized before any work finished.
        Notification progress = shadowOf(service.get()).getLastForegroundNotification();
        assertTrue(progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0);
        waitFor(SnapshotManager.SnapshotState.ERRORS);
        // The network is put back only after ERRORS is reached, so the first pass has failed but a
        // retry sent by the caller finds a connection.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertFalse(SnapshotRepository.getInstance(context).getSnapshots().contains(area));
        return service;
    }

    /**
     * Polls for up to 5 s until the notification has actions, then returns the intent saved in the
     * PendingIntent at the given index; callers assert that index 0 is retry and index 1 is stop.
     */
    private Intent action(int index) throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // the failed state is set in the background; its notification follows on the main thread
        Notification notification = shadowOf(manager).getNotification(SnapshotManager.NOTIFICATION_ID);
        for (int i = 0; i < 250 && (notification == null || notification.actions == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            notification = shadowOf(manager).getNotification(SnapshotManager.NOTIFICATION_ID);
        }
        return shadowOf(notification.actions[index].actionIntent).getSavedIntent();
    }

    @Test
    public void aFailedDownloadIsRetriedFromItsNotification() throws Exception {
        // Captures the default active network before failedDownload clears it, so the helper can
        // restore it afterwards.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        ServiceController<SnapshotService_> service = failedDownload(network);
        Intent retry = action(0);
        assertEquals("nz.co.lanmefen.topo.service.snapshot.ACTION_RETRY", retry.getAction());
        // Sends the retry to the same service instance with start id 2; success means the area is
        // now saved and the service stopped itself.
        service.withIntent(retry).startCommand(0, 2);
        waitFor(SnapshotManager.SnapshotState.IDLE);
        assertTrue(SnapshotRepository.getInstance(context).getSnapshots().contains(area));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aFailedDownloadIsStoppedFromItsNotification() throws Exception {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        ServiceController<SnapshotService_> service = failedDownload(network);
        Intent stop = action(1);
        assertEquals("nz.co.lanmefen.topo.service.snapshot.ACTION_STOP", stop.getAction());
        // Nothing is awaited after the stop: the state, the repository and the cancelled
        // notification are checked at once.
        service.withIntent(stop).startCommand(0, 2);
        assertEquals(SnapshotManager.SnapshotState.IDLE, SnapshotManager.state.get());
        assertFalse(SnapshotRepository.getInstance(context).getSnapshots().contains(area));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(SnapshotManager.NOTIFICATION_ID));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
