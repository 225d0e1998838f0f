/*
 * A value formatter whose point labels are always the empty string, so chart points show no text.
 */
package app.map.callback;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class EmptyPointLabelFormatter extends ValueFormatter {
    @Override  // com.github.mikephil.charting.formatter.ValueFormatter
    public final String getPointLabel(Entry entry) {
        return "";
    }
}
