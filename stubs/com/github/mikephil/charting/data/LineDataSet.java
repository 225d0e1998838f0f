// Stand-in for MPAndroidChart's LineDataSet: a labelled entry list with its drawing settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255), circleColor = color, highLightColor = Color.rgb(255, 187, 115);
    private boolean highlightEnabled = true, drawCircles = true, drawFilled;
    private float lineWidth = 1f;
    private Drawable fillDrawable;
    private ValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<Entry> getValues() { return entries; }

    public int getEntryCount() { return entries.size(); }

    public Entry getEntryForIndex(int index) { return entries.get(index); }

    public int getEntryIndex(Entry e) { return entries.indexOf(e); }

    public boolean addEntry(Entry e) { return entries.add(e); }

    public boolean removeEntry(Entry e) { return entries.remove(e); }

    public boolean removeFirst() { return !entries.isEmpty() && entries.remove(0) != null; }

    public void clear() { entries.clear(); }

    public String getLabel() { return label; }

    public float getXMin() { float m = Float.MAX_VALUE; for (Entry e : entries) m = Math.min(m, e.getX()); return m; }

    public float getXMax() { float m = -Float.MAX_VALUE; for (Entry e : entries) m = Math.max(m, e.getX()); return m; }

    public float getYMin() { float m = Float.MAX_VALUE; for (Entry e : entries) m = Math.min(m, e.getY()); return m; }

    public float getYMax() { float m = -Float.MAX_VALUE; for (Entry e : entries) m = Math.max(m, e.getY()); return m; }

    /** The entry whose x is closest to the given x, or null when there are none. */
    public Entry getEntryForXValue(float x) {
        Entry best = null;
        // Scans every entry, so order does not matter and a tie keeps the earlier entry; the
        // library binary-searches entries sorted by x.
        for (Entry e : entries) if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        return best;
    }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public int getCircleColor() { return circleColor; }

    public void setCircleColor(int color) { circleColor = color; }

    public int getHighLightColor() { return highLightColor; }

    public void setHighLightColor(int color) { highLightColor = color; }

    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    public Drawable getFillDrawable() { return fillDrawable; }

    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }

    public float getLineWidth() { return lineWidth; }

    /**
     * Kept as given; the library clamps it to 0.2–10 and converts dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
