// Stand-in for MPAndroidChart's LineData: the chart's list of line data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(ILineDataSet... dataSets) { this.dataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public LineData(List<ILineDataSet> dataSets) { this.dataSets = dataSets; }

    public List<ILineDataSet> getDataSets() { return dataSets; }

    public int getDataSetCount() { return dataSets.size(); }

    public ILineDataSet getDataSetByIndex(int index) { return index < 0 || index >= dataSets.size() ? null : dataSets.get(index); }

    public ILineDataSet getDataSetByLabel(String label, boolean ignoreCase) {
        for (ILineDataSet s : dataSets) if (ignoreCase ? s.getLabel().equalsIgnoreCase(label) : s.getLabel().equals(label)) return s;
        return null;
    }

    public void addDataSet(ILineDataSet set) { dataSets.add(set); }

    public int getEntryCount() { int n = 0; for (ILineDataSet s : dataSets) n += s.getEntryCount(); return n; }

    /** The entry a highlight points at: in its data set, the entry at its x (and y, when several share the x). */
    public Entry getEntryForHighlight(Highlight h) {
        ILineDataSet set = getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        Entry found = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // Needs an exact x, where the library takes the closest; with entries (2,5) and (2,7),
            // y 7 finds (2,7) and y 9 falls back to (2,5).
            if (e.getX() == h.getX() && (found == null || Float.isNaN(h.getY()) || e.getY() == h.getY())) found = e;
        }
        return found;
    }

    public void notifyDataChanged() {}
}
