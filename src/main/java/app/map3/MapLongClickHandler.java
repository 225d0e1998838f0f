/*
 * Handles a long press on the map. If the track card is showing, the press highlights the nearest
 * point on the elevation graph. If the map is unlocked, the press either enters locate-confirm
 * mode or adds a user marker, depending on a setting. Confirm mode keeps a single half-transparent
 * marker and animates the camera to it. When the animation ends, LocateConfirmCallback runs.
 */
package app.map3;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import nz.co.lanmefen.topo.R;

/**
 * Long click callback to confirm a location or add user markers
 */
public final class MapLongClickHandler implements GoogleMap.OnMapLongClickListener {

    public final MapActivity host;
    public final GoogleMap map;

    public MapLongClickHandler(MapActivity host, GoogleMap map) {
        this.host = host;
        this.map = map;
    }

    @Override
    public final void onMapLongClick(LatLng latLng) {
        if (host.viewUtils.anyVisible(host.trackCard)) {
            host.elevationGraph.highlightNearest(latLng);
        } else if (!host.isLocked()) {
            boolean confirm = host.settings.getBoolean(R.string.pref_confirm_locate, false);
            if (confirm) { // locate
                host.confirmMode = true;
                host.pendingRecenter = true;
                host.setButtonIcon(host.locateButton, R.drawable.ic_target_96dp);
                if (host.viewUtils.anyVisible(host.infoCard)) {
                    host.hideInfoCard();
                }
                // Only one confirm marker exists at a time. Later presses move it rather than add
                // another.
                if (host.confirmMarker == null) {
                    host.confirmMarker = map.addMarker(new MarkerOptions().position(latLng).alpha(0.5f).snippet("confirm").draggable(false));
                } else {
                    host.confirmMarker.setPosition(latLng);
                }
                LocateConfirmCallback cb = new LocateConfirmCallback(host);
                float zoom = map.getCameraPosition().zoom;
                // At zoom 11 with the setting at its default of true, the camera zooms in to 14
                // and keeps its bearing. At zoom 15 it only pans, in 200 ms, at the current zoom.
                if (zoom < 14 && host.settings.getBoolean(R.string.pref_zoom_to_marker, true)) {
                    host.mapHelper.animateCamera(map, latLng, 14, map.getCameraPosition().bearing, cb);
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 200, cb);
                }
            } else { // marker
                Marker marker = host.addUserMarker(map, latLng);
                // The flag is true only when the new marker was added below zoom 14.
                host.searchSelectionPending = map.getCameraPosition().zoom < 14;
                host.selectMarker(marker, map);
            }
        }
    }
}
