/*
 * Builds altitude axis labels for the edit chart by passing the value and a unit suffix into a
 * string resource of the held activity. A boolean in the activity's feature flags chooses feet;
 * otherwise metres are used.
 */
package app.map.callback;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;

public final class AltitudeAxisFormatter extends ValueFormatter {
    public final EditTrackActivity_ activity;

    public AltitudeAxisFormatter(EditTrackActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override  // com.github.mikephil.charting.formatter.ValueFormatter
    public final String getAxisLabel(float value, AxisBase axis) {
        EditTrackActivity_ activity = this.activity;
        // The flag defaults to false when it is absent, so labels fall back to metres.
        if (activity.featureFlags.getBoolean(2131952154, false)) {
            return activity.getString(2131951880, Float.valueOf(value), "ft");
        }
        return activity.getString(2131951880, Float.valueOf(value), "m");
    }
}
