/*
 * Chart marker view that shows an entry's values in one text view. refreshContent stores the entry
 * and shows its y value through the elevationMarkerDialog string. draw first lets the library draw
 * the marker at the point. When an entry is stored, it then replaces the text with the entry's x
 * value and draws the view again, pinned 24 dp above the bottom of the canvas at the point's
 * horizontal position. dimens must be assigned before the first such draw.
 */
package app.mapmarker;

import app.map2.AppViewHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import nz.co.lanmefen.topo.R;

public class ElevationMarkerView extends MarkerView {

    public final TextView valueText;

    public AppViewHelper dimens;

    public Entry currentEntry;
    public MPPointF offset;

    public ElevationMarkerView(Context context) {
        super(context, R.layout.view_elevation_marker);
        valueText = findViewById(R.id.markerTextView);
    }

    @Override
    public final void draw(Canvas canvas, float posX, float posY) {
        super.draw(canvas, posX, posY);
        
        float canvasHeight = canvas.getHeight();

        if (currentEntry != null) {
            // Overwrites the text set by refreshContent; the second format argument is always an
            // empty string.
            String text = getContext().getString(R.string.elevationMarker, currentEntry.getX(), "");
            valueText.setText(text);

            // translate to the correct position and draw
            MPPointF offsetForDrawingAtPoint = getOffsetForDrawingAtPoint(posX, posY);
            // Saving and restoring to this count keeps the translation below from affecting later
            // drawing on the canvas.
            int save = canvas.save();

            // position elevation marker accordingly
            canvas.translate(posX + offsetForDrawingAtPoint.x, canvasHeight - dimens.dpToPx(24));
            draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public MPPointF getOffset() {
        // The offset is computed once and cached, so if the view is not yet measured on the first
        // call, its zero size stays in the offset. For example, width 81 and height 40 give (-40,
        // -40), because of integer division.
        if (offset == null) {
            // center the marker horizontally, place it above the point
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        currentEntry = e;
        String text = getContext().getString(R.string.elevationMarkerDialog, e.getY(), "");
        valueText.setText(text);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.viewOnTouch("com.github.mikephil.charting", this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
