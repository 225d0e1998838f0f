/*
 * Builds distance axis labels from a string resource. A boolean feature flag chooses miles; by
 * default the unit is kilometres.
 */
package app.map.callback;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;

public final class DistanceAxisFormatter extends ValueFormatter {
    public final EditTrackActivity_ activity;

    public DistanceAxisFormatter(EditTrackActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override  // com.github.mikephil.charting.formatter.ValueFormatter
    public final String getAxisLabel(float value, AxisBase axis) {
        EditTrackActivity_ activity = this.activity;
        if (activity.featureFlags.getBoolean(2131952153, false)) {
            // If the formatted text is "5.0 km", replace turns it into "5 km"; every ".0" in the
            // string is removed.
            return activity.getString(2131951881, Float.valueOf(value), "mi").replace(".0", "");
        }
        return activity.getString(2131951881, Float.valueOf(value), "km").replace(".0", "");
    }
}
