/*
 * A map-ready callback with two branches chosen by kind. Kind 0 animates the track editor's camera
 * to its mapState target with no completion callback. Any other kind loads the elevation graph for
 * the main map and passes it a location key string.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import app.map3.BaseActivity;
import app.map3.MapActivity;
import android.location.Location;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import app.map2.MapHelper;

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
        // Every kind other than 0 takes the MapActivity branch, so the owner must be of that type
        // in those cases.
        switch (kind) {
            case 0: {
                TrackEditActivity editor = (TrackEditActivity) owner;
                LatLng target = editor.mapState.target;
                MapHelper.animateCameraTo(map, target, null);
                return;
            }
            default: {
                MapActivity mapActivity = (MapActivity) owner;
                // The graph opens at the selected marker; while locating, at the last fix
                // instead. Locale.ENGLISH keeps '.' as the decimal separator, e.g.
                // "-41.286460,174.776236", with six decimals.
                String s = mapActivity.selectedKey;
                if (mapActivity.locationRunning) {
                    Location fix = mapActivity.locationProvider.getLastLocation();
                    // If location is running but there is no fix yet, the selected marker key is
                    // kept as the fallback.
                    if (fix != null) {
                        s = String.format(Locale.ENGLISH, "%.6f,%.6f", Double.valueOf(fix.getLatitude()),
                                Double.valueOf(fix.getLongitude()));
                    }
                }
                mapActivity.elevationGraph.loadTrack(map, s);
                return;
            }
        }
    }
}
