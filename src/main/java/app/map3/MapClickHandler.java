package app.map3;

import app.map2.MapHelper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import nz.co.lanmefen.topo.R;

/**
 * Map click handler: passes the tap to the track card, closes an open card,
 * or snaps the zoom when the setting is on.
 */
public final class MapClickHandler implements GoogleMap.OnMapClickListener {

    public final MapActivity host;
    public final GoogleMap map;

    public MapClickHandler(MapActivity host, GoogleMap map) {
        this.host = host;
        this.map = map;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // The checks run in priority order and only the first match acts. An open track card takes
        // the tap. Otherwise an open card is closed before any zoom snap.
        if (host.viewUtils.anyVisible(host.trackCard)) {
            host.elevationGraph.highlightNearest(latLng);
        } else if (host.viewUtils.anyVisible(host.infoCard)) {
            host.hideInfoCard();
        }else if (host.viewUtils.anyVisible(host.markerCard)) {
            host.hideMarkerCard();
        } else if (host.settings.getBoolean(R.string.pref_marker_icon_colors, false)) {
            MapHelper.snapZoom(map);
        }
    }
}
