// Stand-in for MPAndroidChart's line data set interface: what a chart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getEntryIndex(Entry e);

    boolean addEntry(Entry e);

    boolean removeFirst();

    String getLabel();

    int getColor();

    boolean isHighlightEnabled();
}
