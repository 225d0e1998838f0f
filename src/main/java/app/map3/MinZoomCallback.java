package app.map3;

import com.google.android.gms.maps.GoogleMap;

/**
 * Camera callback that applies a minimum zoom once an animation ends or is cancelled.
 */
public final class MinZoomCallback
implements GoogleMap.CancelableCallback {

    public final MapActivity host;
    public final GoogleMap map;
    public final int zoom;

    public MinZoomCallback(MapActivity host, GoogleMap map, int zoom) {
        this.host = host;
        this.map = map;
        this.zoom = zoom;
    }

    /**
     * Applied only while a snapshot is still running, so stopping mid-animation leaves no limit.
     */
    @Override
    public final void onCancel() {
        if (host.snapshotRunning) {
            map.setMinZoomPreference((float)zoom);
        }
    }

    @Override
    public final void onFinish() {
        if (host.snapshotRunning) {
            map.setMinZoomPreference((float)zoom);
        }
    }
}
