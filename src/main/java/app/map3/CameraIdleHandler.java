package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Idle callback for camera. Clears the pending camera move and, when
 * following the camera, shows the coordinates of its target.
 */
public final class CameraIdleHandler implements GoogleMap.OnCameraIdleListener {

    public final MapActivity host;
    public final GoogleMap map;

    public CameraIdleHandler(MapActivity host, GoogleMap map) {
        this.host = host;
        this.map = map;
    }

    @Override
    public final void onCameraIdle() {
        // Any idle clears the pending flag. When following, the helper's target is shown. The
        // camera's own target is used only when no helper target is set.
        host.cameraHelper.moving = false;
        if(host.layerMenuOpen) {
            LatLng target = host.cameraHelper.target;
            LatLng position = target == null ? map.getCameraPosition().target : target;
            host.showCoordinates(position, true);
        }
    }
}
