/*
 * Pads only the top of the view by the system window's top inset, leaving the other sides at zero.
 */
package app.map3;

import android.view.View;
import android.view.WindowInsets;

/**
 * Immersive mode without edge-to-edge: the translucent status bar overlaps the content, so the
 * content is padded by the status bar's height.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        // The insets are returned as they came, unconsumed.
        return insets;
    }
}
