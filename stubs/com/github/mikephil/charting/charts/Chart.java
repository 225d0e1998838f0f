// Stand-in for MPAndroidChart's Chart: keeps data, highlights, axes and listeners, maps touches to entries and draws a plain polyline.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends ViewGroup {
    protected LineData data;
    protected Highlight[] highlighted;
    protected MarkerView marker;
    protected OnChartValueSelectedListener selectionListener;
    protected OnChartGestureListener gestureListener;
    protected final XAxis xAxis = new XAxis();
    protected final Legend legend = new Legend();
    protected final Description description = new Description();
    protected String noDataText = "No chart data available.";
    protected int maxVisibleValueCount = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private ChartGesture lastGesture = ChartGesture.NONE;

    public Chart(Context context) { this(context, null); }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                lastGesture = ChartGesture.DRAG;
                // Only records the drag and reports it to the listener; nothing pans, whereas the
                // library moves the viewport when dragging is enabled.
                if (gestureListener != null) gestureListener.onChartTranslate(e2, -dx, -dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartGesture.SINGLE_TAP;
                if (gestureListener != null) gestureListener.onChartSingleTapped(e);
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                highlightValue(h == null || (highlighted != null && highlighted.length > 0 && h.equalTo(highlighted[0])) ? null : h, true);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartGesture.LONG_PRESS;
                if (gestureListener != null) gestureListener.onChartLongPressed(e);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureListener != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) gestureListener.onChartGestureStart(event, lastGesture);
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (gestureListener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) gestureListener.onChartGestureEnd(event, lastGesture);
        return handled || super.onTouchEvent(event);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() { return data; }

    public void clear() { setData(null); }

    public boolean isEmpty() { return data == null || data.getEntryCount() <= 0; }

    public void notifyDataSetChanged() { invalidate(); }

    public XAxis getXAxis() { return xAxis; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public MarkerView getMarker() { return marker; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    public void setOnChartGestureListener(OnChartGestureListener l) { gestureListener = l; }

    public OnChartGestureListener getOnChartGestureListener() { return gestureListener; }

    public Highlight[] getHighlighted() { return highlighted; }

    public boolean valuesToHighlight() { return highlighted != null && highlighted.length > 0 && highlighted[0] != null; }

    /** Sets the highlights without calling the listener; null clears them. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) { highlightValue(x, Float.NaN, dataSetIndex); }

    public void highlightValue(float x, float y, int dataSetIndex) {
        highlightValue(data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount() ? null : new Highlight(x, y, dataSetIndex), true);
    }

    public void highlightValue(Highlight high) { highlightValue(high, false); }

    /** Highlights the entry the highlight points at (none if it points at none), telling the listener when asked. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || data == null ? null : data.getEntryForHighlight(high);
        highlighted = e == null ? null : new Highlight[] {high};
        if (callListener && selectionListener != null) {
            if (e == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, high);
        }
        invalidate();
    }

    /** The highlight of the entry nearest a touch point (by x, then y), over the data sets that allow highlighting. */
    public Highlight getHighlightByTouchPoint(float px, float py) {
        if (isEmpty()) return null;
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = toPixelX(e.getX()) - px, dy = toPixelY(e.getY()) - py;
                // Weighs x distance a thousandfold so x decides first: 2 px off in x and 0 in y
                // scores 2000, losing to 1 px off in x and 500 in y, which scores 1500. There is
                // no distance limit, so any touch on non-empty data picks an entry, unlike the
                // library, which gives null beyond its maximum highlight distance.
                float d = Math.abs(dx) * 1000f + Math.abs(dy);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                    best.setDraw(toPixelX(e.getX()), toPixelY(e.getY()));
                }
            }
        }
        return best;
    }

    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : data.getEntryForHighlight(h);
    }

    protected float[] bounds() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets())
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
            }
        // Scales to the data's own extremes with no axis margins or axis limits, unlike the
        // library; a flat range such as all y equal to 4 becomes 4 to 5, so toPixelX and toPixelY
        // never divide by zero.
        return new float[] {xMin, xMax == xMin ? xMin + 1 : xMax, yMin, yMax == yMin ? yMin + 1 : yMax};
    }

    public float toPixelX(float x) { float[] b = bounds(); return (x - b[0]) / (b[1] - b[0]) * getWidth(); }

    public float toPixelY(float y) { float[] b = bounds(); return getHeight() - (y - b[2]) / (b[3] - b[2]) * getHeight(); }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Draws lines only and ignores width, circles, fill, axes, grid, legend and description,
        // all of which the library renders.
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (j == 0) path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                else path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
        if (marker != null && valuesToHighlight())
            for (Highlight h : highlighted) {
                Entry e = data.getEntryForHighlight(h);
                if (e == null) continue;
                float x = toPixelX(e.getX()), y = toPixelY(e.getY());
                h.setDraw(x, y);
                marker.refreshContent(e, h);
                marker.draw(canvas, x, y);
            }
    }
}
