/*
 * Runnable that opens the URL, decodes the stream into a Bitmap, and posts the result to the
 * ImageView. The post decides the picture or the placeholder from whether decoding gave a bitmap,
 * setting the padding to match. The network read blocks, so the task must run off the main thread,
 * where Android rejects network access.
 */
package app.mapmarker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.net.URL;

import nz.co.lanmefen.topo.R;

/**
 * Fetches a place's thumbnail in the background and shows it on the UI thread. A picture is shown
 * edge to edge; when it cannot be had, the padded hiker placeholder is shown instead.
 */
public final class ThumbnailLoadTask implements Runnable {
    public final PlaceInfoView view;
    public final String url;
    public final ImageView image;
    public final int padding;

    public ThumbnailLoadTask(PlaceInfoView view, String url, ImageView image, int padding) {
        this.view = view;
        this.url = url;
        this.image = image;
        this.padding = padding;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        // try-with-resources closes the stream on success and on failure.
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null for data it cannot decode, which leads to the placeholder.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.getMessage();
        }
        final Bitmap picture = bitmap;
        image.post(new Runnable() {
            @Override
            public final void run() {
                if (picture != null) {
                    // Padding is cleared so a picture fills the view, even if an earlier
                    // placeholder had padded it.
                    image.setPadding(0, 0, 0, 0);
                    image.setImageBitmap(picture);
                } else {
                    image.setPadding(padding, padding, padding, padding);
                    // The drawable is loaded with the place view's context, which runs on the UI
                    // thread inside the post.
                    image.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_hiker_circle));
                }
            }
        });
    }
}
