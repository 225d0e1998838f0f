/*
 * Returns an empty label for every chart point, so no point draws value text.
 */
package app.elevation;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class EmptyPointLabelFormatter extends ValueFormatter {
    @Override
    public final String getPointLabel(Entry entry) {
        return "";
    }
}
