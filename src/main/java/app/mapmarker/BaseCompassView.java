/*
 * A custom view that draws nothing until both map and compassBitmap are set. Each draw scales the
 * bitmap to the view's size, turns it by the negative camera bearing about the view's centre, and
 * then asks for another frame. The matrix must be supplied along with them.
 */
package app.mapmarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

/**
 * Compass drawn from a bitmap turned against the map's bearing, so its needle keeps pointing
 * north. Hosts set map and invalidate; while a map is set the view redraws on every frame to
 * follow camera turns.
 */
public class BaseCompassView extends View {

    public GoogleMap map;
    public Bitmap compassBitmap;
    /**
     * onDraw calls reset on it without a null check, so it must be set before map and bitmap are.
     */
    public Matrix matrix;

    public BaseCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null || compassBitmap == null) {
            // Returning before postInvalidateOnAnimation ends the per-frame redraws until the host
            // sets both fields and invalidates again.
            return;
        }
        // Scaled to the view, then turned about its centre: a bearing of 90 turns the needle
        // 90 degrees anticlockwise.
        matrix.reset();
        matrix.postScale((float) getWidth() / compassBitmap.getWidth(), (float) getHeight() / compassBitmap.getHeight());
        matrix.postRotate(-map.getCameraPosition().bearing, getWidth() / 2.0f, getHeight() / 2.0f);
        canvas.drawBitmap(compassBitmap, matrix, null);
        // Requests the next animation frame, which keeps the compass in step while the camera
        // turns.
        postInvalidateOnAnimation();
    }
}
