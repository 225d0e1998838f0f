// Stand-in for an AppLovin SDK internal: puts an image into an ImageView.
package com.applovin.impl.sdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public class ImageViewUtils {
    public static void b(ImageView view, Bitmap bitmap) { view.setImageBitmap(bitmap); }

    public static void c(Uri uri, ImageView view) { view.setImageURI(uri); }
}
