package nz.co.lanmefen.topo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.work.ForegroundInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import nz.co.lanmefen.topo.purchase.PurchaseActivity_;
import nz.co.lanmefen.topo.snapshot.Snapshot;
import nz.co.lanmefen.topo.snapshot.SnapshotManager;
import app.data.SharedElevationClient;
import okhttp3.Request;
import storage.SnapshotRepository;

@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {

    @Test
    public void showsTheCacheSizeAndClearsItThroughTheWorker() throws Exception {
        // The state is a static value that outlives a single test, so it is set to IDLE first and
        // each test starts from the same state whatever the previous one left.
        SnapshotManager.state.set(SnapshotManager.SnapshotState.IDLE);
        CacheWorkerTest.workManager(RuntimeEnvironment.getApplication());
        CacheActivity_ activity = Robolectric.buildActivity(CacheActivity_.class).setup().get();
        // Idling the main looper runs whatever the activity posted during setup before the size
        // label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.sizeLabel.getText().toString().endsWith("MB"));

        // clear all: confirm, the worker runs, the screen is idle again
        activity.icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the clear; with the direct executors the worker finishes
        // within this click and the idle after it, so the fab and the repository can be checked
        // straight away.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.fab.isEnabled());
        assertTrue(SnapshotRepository.getInstance(activity).getSnapshots().isEmpty());

        // satellite toggle and the upsell hint
        boolean satellite = activity.darkMode;
        // Clicking the view with this id flips darkMode; the test checks only that the value
        // inverts, whichever it started as.
        activity.findViewById(2131362142).performClick();
        assertEquals(!satellite, activity.darkMode);
        // A click on hintPanel starts PurchaseActivity_, read back through getNextStartedActivity.
        activity.hintPanel.performClick();
        assertEquals(PurchaseActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedAreaIsDrawnAndDeletedThroughTheWorker() throws Exception {
        SnapshotManager.state.set(SnapshotManager.SnapshotState.IDLE);
        // Drops the static repository instance so the area added next is not mixed with areas kept
        // from an earlier test.
        SnapshotRepository.instance = null;
        CacheWorkerTest.workManager(RuntimeEnvironment.getApplication());
        // The area spans latitudes -41.30 to -41.28 and longitudes 174.76 to 174.79 at zoom 15; it
        // is stored before the activity starts so the screen draws it on its first load.
        Snapshot area = new Snapshot(new LatLngBounds(new LatLng(-41.30, 174.76), new LatLng(-41.28, 174.79)), 15f);
        SnapshotRepository.getInstance(RuntimeEnvironment.getApplication()).add(area);
        CacheActivity_ activity = Robolectric.buildActivity(CacheActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync hands the map to a callback; a one-element array carries it out of the
        // lambda, and the idle that follows lets the callback run.
        activity.mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map[0].getPolygons().size());

        // The click point is the area's centre: (-41.30 + -41.28) / 2 = -41.29 and (174.76 +
        // 174.79) / 2 = 174.775, so it falls inside the polygon and opens the delete dialog.
        map[0].click(new LatLng(-41.29, 174.775));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting through the worker empties both the stored list and the polygons drawn on the
        // map.
        assertTrue(SnapshotRepository.getInstance(activity).getSnapshots().isEmpty());
        assertTrue(map[0].getPolygons().isEmpty());
    }

    @Test
    public void clearsTheVisibleAreaThroughTheWorkerWithItsNotification() throws Exception {
        // server() waits for the shared port rather than failing when another run holds it.
        CacheWorkerTest.server();
        Context context = RuntimeEnvironment.getApplication();
        SnapshotManager.state.set(SnapshotManager.SnapshotState.IDLE);
        SharedElevationClient.instance = null;
        SnapshotRepository.instance = null;
        SharedElevationClient client = SharedElevationClient.getInstance(context);
        String[] hosts = context.getResources().getStringArray(2130903043);
        // One tile is cached at the point the camera will show and one far away at -36.85;
        // clearing the visible area should remove the first and keep the second.
        Request inside = CacheWorkerTest.cacheTile(client, hosts, new LatLng(-41.29, 174.775), 15);
        Request outside = CacheWorkerTest.cacheTile(client, hosts, new LatLng(-36.85, 174.76), 15);
        List<CacheWorker> workers = new ArrayList<>();
        // The factory fills this list, which gives the test the CacheWorker instance so its
        // foreground notification can be read afterwards.
        CacheWorkerTest.workManager(context, workers);

        CacheActivity_ activity = Robolectric.buildActivity(CacheActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap[] map = new GoogleMap[1];
        activity.mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the camera to the inside tile's point at the same zoom 15 puts that tile in the
        // visible area that the fab clears.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-41.29, 174.775), 15f));

        // The fab opens a confirmation dialog, and the worker runs after its positive button is
        // pressed.
        activity.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(client.getCachedResponse(inside));
        assertNotNull(client.getCachedResponse(outside));
        assertTrue(activity.fab.isEnabled());
        // workers.get(0) is the one worker created for this request; its ForegroundInfo carries
        // notification id 3 on the "cache_channel" channel.
        ForegroundInfo info = workers.get(0).getForegroundInfo();
        assertEquals(3, info.getNotificationId());
        assertEquals("cache_channel", info.getNotification().getChannelId());
        assertEquals(context.getString(2131951753),
                info.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
