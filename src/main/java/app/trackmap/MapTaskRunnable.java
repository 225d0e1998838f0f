package app.trackmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;

import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Kind 1: undo of a range delete in the editor puts back a marker for every point of the removed
 * ranges.
 */
public final class MapTaskRunnable implements OnMapReadyCallback {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public MapTaskRunnable(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        switch (kind) {
            case 1: {
                TrackEditActivity editor = (TrackEditActivity) owner;
                for (Object range : ((TrackEditAction) arg).parts) {
                    for (LatLngEle point : (List<LatLngEle>) range) {
                        editor.addElevationMarker(map, point);
                    }
                }
                break;
            }
        }
    }
}
