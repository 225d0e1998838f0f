// Stand-in for Google Maps' CameraUpdate: a change of camera, worked out against the map's camera and view size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Step {
        CameraPosition apply(CameraPosition camera, Projection.Frame frame);
    }

    final Step step;

    CameraUpdate(Step step) { this.step = step; }
}
