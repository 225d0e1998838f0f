/*
 * Map listener bound to an owner and its map. On camera move it invalidates a snapshot fragment's
 * overlays and makes each snapshot polygon clickable only while its bounds are visible; on a map
 * click in the track editor it snaps the zoom when the snap-track feature flag is on.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;

import app.cache.SnapshotMapFragment;
import app.map2.MapHelper;
import app.map3.BaseActivity;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.snapshot.Snapshot;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class PolygonCameraListener implements  GoogleMap.OnMapClickListener, GoogleMap.OnCameraMoveListener {
    public final BaseActivity owner;
    public final GoogleMap map;
    public PolygonCameraListener(BaseActivity owner, GoogleMap map) {
        this.owner = owner;
        this.map = map;
    }
    @Override
    public void onCameraMove() {
        SnapshotMapFragment fragment = (SnapshotMapFragment) owner;
        fragment.mapOverlays.invalidate();
        ArrayList<Polygon> polygons = fragment.polygons;
        for (Polygon p : polygons){
            // Each polygon's tag must hold its Snapshot, since its bounds decide clickability.
            Snapshot s = (Snapshot) p.getTag();
            p.setClickable(MapHelper.isBoundsVisible(s.getBounds(), map));
        }
    }
    @Override
    public void onMapClick(LatLng latLng) {
        TrackEditActivity fragment = (TrackEditActivity) owner;
        // The flag defaults to false, so snapping stays off unless it is set.
        if (fragment.featureFlags.getBoolean(R.string.feature_snap_track, false)) {
            MapHelper.snapZoom(map);
        }
    }
}
