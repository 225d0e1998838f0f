/*
 * onZoomChanged stores the zoom, boxed as a Float, in value, replacing whatever it held.
 */
package app.support;

import app.map2.MapHelper;

/**
 * Holds a value; as a zoom callback it keeps the zoom it is told.
 */
public final class Holder implements MapHelper.ZoomCallback {
    public Object value;

    @Override
    public void onZoomChanged(float zoom) {
        value = zoom;
    }
}
