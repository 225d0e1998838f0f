package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import app.map3.BaseActivity;
import app.map3.MapActivity;
import location.LocationState;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import app.map2.MapHelper;

/**
 * Focuses the map, chosen by kind: 0 moves the editor camera, any other value shows the pending
 * label on the map screen.
 */
public final class MapFocusCallback implements OnMapReadyCallback {
    public final int kind;
    public final BaseActivity owner;

    public MapFocusCallback(BaseActivity owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override  // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        BaseActivity owner = this.owner;
        switch (kind) {
            case 0: {
                TrackEditActivity editor = (TrackEditActivity) owner;
                LatLng target = editor.mapState.target;
                MapHelper.animateCameraTo(map, target, null);
                return;
            }
            default: {
                MapActivity mapActivity = (MapActivity) owner;
                String s = mapActivity.pendingLabel;
                // With a pending place, the label becomes the current coordinates: primary
                // location first, then secondary. If neither exists, the pending label is kept.
                if (mapActivity.pendingPlace != null) {
                    LocationState locationState = mapActivity.locationState;
                    LatLng lng;
                    if (locationState.primary != null) {
                        lng = new LatLng(locationState.primary.getLatitude(), locationState.primary.getLongitude());
                    } else if (locationState.secondary != null) {
                        lng = new LatLng(locationState.secondary.getLatitude(), locationState.secondary.getLongitude());
                    } else {
                        lng = null;
                    }
                    if (lng != null) {
                        // Locale.ENGLISH keeps '.' as the decimal separator, e.g.
                        // "-41.286460,174.776236", with six decimals.
                        s = String.format(Locale.ENGLISH, "%.6f,%.6f", Double.valueOf(lng.latitude),
                                Double.valueOf(lng.longitude));
                    }
                }
                mapActivity.elevationGraph.loadTrack(map, s);
                // Both pending fields are cleared, so a label is shown only once.
                mapActivity.pendingLabel = null;
                mapActivity.pendingPlace = null;
                return;
            }
        }
    }
}
