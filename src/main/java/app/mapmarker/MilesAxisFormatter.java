/*
 * Formats a chart axis value as a distance, with the unit "mi" when the chart's boolean setting is
 * true and "km" otherwise, then removes every ".0" from the text, so a label reading 5.0 km
 * becomes 5 km.
 */
package app.mapmarker;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import nz.co.lanmefen.topo.view.GraphView_;

public final class MilesAxisFormatter extends ValueFormatter {
	public final GraphView_ chart;

	public MilesAxisFormatter(GraphView_ chart) {
		super();
		this.chart = chart;
	}

	@Override
	public String getAxisLabel(float value, AxisBase axis) {
		if(this.chart.settings.getBoolean(2131952153, false)) {
			return this.chart.getContext().getString(2131951881, Float.valueOf(value), "mi").replace(".0", "");
		}
		return this.chart.getContext().getString(2131951881, Float.valueOf(value), "km").replace(".0", "");
	}
}
