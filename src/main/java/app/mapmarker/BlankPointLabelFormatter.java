/*
 * Returns an empty string as the label for every chart point, so points carry no value text.
 */
package app.mapmarker;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class BlankPointLabelFormatter extends ValueFormatter {
    @Override
    public String getPointLabel(Entry entry) {
        return "";
    }
}
