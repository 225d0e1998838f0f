/*
 * Labels the chart's distance axis through the distance_value string with mi or km, chosen by the
 * imperial units preference.
 */
package app.elevation;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import nz.co.lanmefen.topo.R;

public final class DistanceAxisFormatter extends ValueFormatter {
    public final ElevationActivity host;

    public DistanceAxisFormatter(ElevationActivity host) {
        this.host = host;
    }

    @Override
    public final String getAxisLabel(float value, AxisBase axisBase) {
        ElevationActivity host = this.host;
        // replace removes every ".0" in the formatted label, so a label rendered as "2.0 km" shows
        // as "2 km".
        return host.preferences.getBoolean(R.string.pref_imperial_units, false)
                ? host.getString(R.string.distance_value, value, "mi").replace(".0", "")
                : host.getString(R.string.distance_value, value, "km").replace(".0", "");
    }
}
