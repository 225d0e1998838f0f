/*
 * Labels the chart's elevation axis through the elevation_value string with ft or m. It follows a
 * separate elevation-units preference, not the distance one, so the two axes can use different
 * unit systems.
 */
package app.elevation;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import nz.co.lanmefen.topo.R;

public final class ElevationAxisFormatter extends ValueFormatter {
    public final ElevationActivity host;

    public ElevationAxisFormatter(ElevationActivity host) {
        this.host = host;
    }

    @Override
    public final String getAxisLabel(float value, AxisBase axisBase) {
        ElevationActivity host = this.host;
        return host.preferences.getBoolean(R.string.pref_imperial_units_elevation, false)
                ? host.getString(R.string.elevation_value, value, "ft")
                : host.getString(R.string.elevation_value, value, "m");
    }
}
