/*
 * Map-ready callback whose mode selects between redrawing the track editor's lines (mode 0) and
 * adding the snapshot fragment's polygons (every other mode).
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.cache.SnapshotMapFragment;
import app.map3.BaseActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class MapReadyDispatcher implements OnMapReadyCallback {
    public final BaseActivity owner;
    /**
     * Fixed at construction; the owner must be the subclass that the chosen branch casts to.
     */
    public final int mode;
    public MapReadyDispatcher(BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        switch (mode) {
            case 0:
                ((TrackEditActivity)owner).drawTrackLines(googleMap);
                break;
            default:
                ((SnapshotMapFragment)owner).addSnapshotPolygons(googleMap);
                break;

        }
    }
}
