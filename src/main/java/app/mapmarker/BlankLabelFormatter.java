/*
 * Chart value formatter that returns an empty label for every point, hiding point labels on the
 * chart.
 */
package app.mapmarker;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class BlankLabelFormatter extends ValueFormatter {

    @Override
    public final String getPointLabel(Entry entry) {
        return "";
    }
}
