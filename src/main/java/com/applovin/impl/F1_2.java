/*
 * Called repeatedly while the camera moves. Each call invalidates the overlay view and the tile
 * layer controller so both redraw for the new camera. The helper's moving flag separates moves the
 * app started from other moves: while it is false, the stored target is cleared on every call.
 */
package com.applovin.impl;

import app.map3.MapActivity;
import app.map2.MapCameraHelper;

import com.google.android.gms.maps.GoogleMap;

/**
 * Camera-move listener of the main map: redraws the compass and scale bar, and drops the camera
 * target unless the move is one the app started.
 */
public final class F1_2 implements GoogleMap.OnCameraMoveListener {

    public final MapActivity host;
    public final GoogleMap map;

    public F1_2(MapActivity host, GoogleMap map) {
        this.host = host;
        this.map = map;
    }

    @Override
    public final void onCameraMove() {
        host.overlayView.invalidate();
        host.tileLayerController.invalidate();
        MapCameraHelper helper = host.cameraHelper;
        if (!helper.moving) {
            helper.target = null;
        }
    }
}
