/*
 * Map-ready callback that reads the visible bounds and current zoom, wraps them in a Snapshot, and
 * sends it as the "snapshot" extra on an ACTION_START intent built for SnapshotService_. The
 * service is started as a foreground service on API 26 and above, and with startService below
 * that. The mode field is stored but not read here.
 */
package app.map3;

import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import nz.co.lanmefen.topo.snapshot.Snapshot;
import nz.co.lanmefen.topo.snapshot.SnapshotService_;

/**
 * Starts the download of the visible area (mode 0, the only one used): the service gets the
 * visible bounds and the current zoom.
 */
public final class RetrySnapshotCallback implements OnMapReadyCallback {

    public final MapActivity host;
    public final int mode;

    public RetrySnapshotCallback(MapActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // Taken at call time, so the area saved is what is on screen when the map is handed over.
        Snapshot snapshot = new Snapshot(map.getProjection().getVisibleRegion().latLngBounds,
                map.getCameraPosition().zoom);
        Intent intent = SnapshotService_.intent(host).intent;
        intent.setAction("nz.co.lanmefen.topo.service.snapshot.ACTION_START");
        intent.putExtra("snapshot", snapshot);
        // From API 26 background start limits apply; a service started with startForegroundService
        // must call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(host, intent);
        } else {
            host.startService(intent);
        }
    }
}
