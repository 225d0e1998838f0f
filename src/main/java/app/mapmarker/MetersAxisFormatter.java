/*
 * Formats a chart axis value as a length through one format string resource, with the unit "ft"
 * when the chart's boolean setting read here is true and "m" when it is false or unset.
 */
package app.mapmarker;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import nz.co.lanmefen.topo.view.GraphView_;

public final class MetersAxisFormatter extends ValueFormatter {
	public final GraphView_ chart;

	public MetersAxisFormatter(GraphView_ chart) {
		super();
		this.chart = chart;
	}

	@Override
	public String getAxisLabel(float value, AxisBase axis) {
		if(this.chart.settings.getBoolean(2131952154, false)) {
			return this.chart.getContext().getString(2131951880, Float.valueOf(value), "ft");
		}
		return this.chart.getContext().getString(2131951880, Float.valueOf(value), "m");
	}
}
