// Stand-in for a chart library internal: applies a series' style.
package app.chart;

import app.chart.data.PlotSeries;

public class ChartStyler {
    public PlotSeries styled;

    public void applyStyle(PlotSeries series) {
        styled = series;
    }
}
