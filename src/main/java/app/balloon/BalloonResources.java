/*
 * Converts three fixed sizes from dp to pixels once, in the constructor; at density 2, 40, 4 and
 * 16 dp become 80, 8 and 32 px.
 */
package app.balloon;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes the balloon reads from the screen's density.
 */
public final class BalloonResources {
    /**
     * Ring radius in pixels; BalloonView also keeps this gap between the target point and the
     * text.
     */
    public final float radius;
    public final float ringWidth;
    public final float margin;

    public BalloonResources(Resources resources) {
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, resources.getDisplayMetrics());
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics());
        margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
    }
}
