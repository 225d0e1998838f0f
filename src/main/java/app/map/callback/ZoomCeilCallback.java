/*
 * Zooms the track editor's map in to a whole zoom level around its mapState target, using the
 * editor's iconFactory.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class ZoomCeilCallback implements OnMapReadyCallback {
    public final TrackEditActivity editor;

    public ZoomCeilCallback(TrackEditActivity editor) {
        super();
        this.editor = editor;
    }

    @Override  // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        TrackEditActivity editor = this.editor;
        double zoom = map.getCameraPosition().zoom;
        // Example: at zoom 12.3, ceil is 13, a step of 0.7; at exactly 12.0, ceil equals zoom, so
        // the else path uses 13.
        double ceil = Math.ceil(zoom);
        // Zoom in to the next whole zoom level
        if (ceil > zoom) {
            editor.iconFactory.moveOrAnimateCamera((float) ceil, map, editor.mapState.target);
            return;
        }
        // Without the extra level, a whole-number zoom would ask for the level it is already at
        // and the camera would not zoom in.
        editor.iconFactory.moveOrAnimateCamera((float) ceil + 1.0F, map, editor.mapState.target);
    }
}
