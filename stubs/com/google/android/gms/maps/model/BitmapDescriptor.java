// Stand-in for Google Maps' BitmapDescriptor: the image a marker is drawn with (a bitmap, or the default pin of a hue).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /**
     * Google Maps' BitmapDescriptor exposes no such fields.
     */
    public final Bitmap bitmap;
    public final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
