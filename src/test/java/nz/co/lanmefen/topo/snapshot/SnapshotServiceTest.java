package nz.co.lanmefen.topo.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

import app.data.SharedElevationClient;
import nz.co.lanmefen.topo.cache.CacheWorker;
import server.StandInServer;
import storage.SnapshotRepository;

@RunWith(RobolectricTestRunner.class)
public class SnapshotServiceTest {

    @Test
    public void downloadsTheAreasTilesIntoTheCacheAndSavesTheArea() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        SharedElevationClient.instance = null;
        SnapshotRepository.instance = null;
        SnapshotManager.state.set(SnapshotManager.SnapshotState.IDLE);

        Snapshot area = new Snapshot(new LatLngBounds(new LatLng(-41.291, 174.776), new LatLng(-41.289, 174.779)), 16f);
        Intent start = new Intent(context, SnapshotService_.class)
                .setAction("nz.co.lanmefen.topo.service.snapshot.ACTION_START").putExtra("snapshot", area);
        Robolectric.buildService(SnapshotService_.class, start).create().startCommand(0, 1);

        for (int i = 0; i < 250 && SnapshotManager.state.get() != SnapshotManager.SnapshotState.IDLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SnapshotRepository.getInstance(context).getSnapshots().contains(area));
        assertEquals(SnapshotManager.SnapshotState.IDLE, SnapshotManager.state.get());

        SharedElevationClient client = SharedElevationClient.getInstance(context);
        Point tile = CacheWorker.latLngToTile(new LatLng(-41.29, 174.777), 16);
        String[] hosts = context.getResources().getStringArray(2130903043);
        assertNotNull(client.getCachedResponse(client.buildRequest(2131951994, tile.x, tile.y, 16, hosts)));
    }
}
