/*
 * Map-ready callback that dispatches on kind: 0 hands the action's point to the editor's
 * elevation-marker method, and 1 replaces the chart host's endMarker with a white marker at the
 * point. Owner and point are untyped and are cast for each kind.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.elevation.ChartHighlightHandler;
import app.elevation.ElevationActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Places a point marker once the map is ready. Kind 0: undo of a point delete in the editor puts
 * the point's marker back. Kind 1: the track info chart fixed its range start; the start gets the
 * white marker, kept in endMarker as when a selection is restored.
 */
public final class ElevationPointTask implements OnMapReadyCallback {

    public final int kind;
    public final Object owner;
    public final Object point;

    public ElevationPointTask(int kind, Object owner, Object point) {
        this.kind = kind;
        this.owner = owner;
        this.point = point;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Kinds other than 0 and 1 do nothing.
        switch (kind) {
            case 0:
                ((TrackEditActivity) owner).addElevationMarker(googleMap, ((TrackEditAction) point).point);
                break;
            case 1: {
                ElevationActivity host = ((ChartHighlightHandler) owner).host;
                // The old marker is removed first, so the map never shows two; it is null on the
                // first call.
                if (host.endMarker != null) {
                    host.endMarker.remove();
                }
                host.endMarker = host.markerHelper.addWhiteMarker(googleMap, (LatLngEle) point);
                return;
            }
        }
    }
}
