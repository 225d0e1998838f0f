/*
 * One holder object serves three callbacks, each casting it to its own type: camera idle clears
 * the track editor's moving flag, while a and apply pass the holder and their argument on to SDK
 * helpers.
 */
package app.map.callback;

import androidx.arch.core.util.Function;

import com.applovin.impl.h3_2;
import com.applovin.impl.j3_2;
import com.applovin.impl.v4;
import com.google.android.gms.maps.GoogleMap;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener, h3_2.a_2, Function {
    public final  Object target;
    public CameraIdleListener(Object holder) {
        this.target = holder;
    }

    @Override
    public void onCameraIdle() {
        // the camera has stopped moving
        TrackEditActivity parent = (TrackEditActivity) target;
        parent.mapState.moving = false;
    }

    @Override
    public Object a(Object arg0) {
        // Both target and the argument must be Long here, or the casts throw.
        return j3_2.c((Long) target, (Long)arg0);
    }

    @Override
    public Object apply(Object arg0) {
        return com.applovin.impl.sdk.ad.b_2.g((com.applovin.impl.sdk.ad.b_2) target, (v4)arg0);
    }

}
