/*
 * Draws a two-layer marker bubble: back is painted, everything on the canvas is then recolored to
 * tint, and front is painted on top untinted. Bounds go to both layers so they line up, and
 * padding comes from back alone.
 */
package app.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import nz.co.lanmefen.topo.R;

public final class MarkerBubbleDrawable extends Drawable {

    public final Drawable back;
    public final Drawable front;

    public int tint = Color.WHITE;

    public MarkerBubbleDrawable(final Context context) {

        back = ContextCompat.getDrawable(context, R.drawable.ic_marker_back);
        front = ContextCompat.getDrawable(context, R.drawable.ic_marker_front);
    }

    @Override
    public void draw(final Canvas canvas) {

        back.draw(canvas);
        // SRC_IN keeps each pixel's existing alpha and replaces its color, so only what back just
        // drew, plus anything drawn earlier on this canvas, takes the tint.
        canvas.drawColor(tint, PorterDuff.Mode.SRC_IN);
        front.draw(canvas);
    }

    @Override
    public void setAlpha(final int alpha) {

        // Any call throws, so callers must not fade this drawable.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(final ColorFilter filter) {

        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {

        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(final Rect padding) {

        return back.getPadding(padding);
    }

    @Override
    public void setBounds(final int l, final int t, final int r, final int b) {

        back.setBounds(l, t, r, b);
        front.setBounds(l, t, r, b);
    }

    @Override
    public void setBounds(final Rect bounds) {

        back.setBounds(bounds);
        front.setBounds(bounds);
    }
}
