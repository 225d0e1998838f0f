/*
 * Renders marker icons offscreen. The constructor inflates the marker layout, finds the
 * RotationLayout and the label, and installs a white bubble as background with matching padding.
 * createBitmap then measures the container at its natural size, lays it out and draws it into a
 * fresh transparent bitmap.
 */
package app.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

import nz.co.lanmefen.topo.R;

public final class MarkerIconGenerator {

    public final ViewGroup container;
    public final RotationLayout rotator;
    public TextView textView;

    public MarkerIconGenerator(final Context context) {

        final MarkerBubbleDrawable bubble = new MarkerBubbleDrawable(context);

        container = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.marker, null);
        // The layout's first child must be a RotationLayout or this cast throws.
        rotator = (RotationLayout)container.getChildAt(0);
        textView = rotator.findViewById(R.id.marker_label);

        bubble.tint = Color.WHITE;
        setBackground(bubble);

        // The label is optional; without it the style is simply not applied.
        if (textView != null) textView.setTextAppearance(context, R.style.markerLabel);
    }

    public Bitmap createBitmap() {

        // An UNSPECIFIED spec places no limit, so the container measures to its content plus the
        // bubble padding.
        final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        container.measure(measureSpec, measureSpec);

        final int width = container.getMeasuredWidth(), height = container.getMeasuredHeight();

        container.layout(0, 0, width, height);

        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        result.eraseColor(Color.TRANSPARENT);
        container.draw(new Canvas(result));

        return result;
    }

    public void setBackground(final MarkerBubbleDrawable background) {

        container.setBackgroundDrawable(background);

        if (background != null) {

            final Rect rect = new Rect();

            background.getPadding(rect);
            // Copying the back layer's padding keeps the label inside the bubble's drawn area.
            container.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        }
        else {

            container.setPadding(0, 0, 0, 0);
        }
    }
}
