package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

/**
 * Kind 0: undo of a point delete in the editor puts the point's marker back.
 */
public final class ElevationPointTask implements OnMapReadyCallback {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ElevationPointTask(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        switch (kind) {
            case 0:
                ((TrackEditActivity) owner).addElevationMarker(map, ((TrackEditAction) arg).point);
                break;
        }
    }
}
