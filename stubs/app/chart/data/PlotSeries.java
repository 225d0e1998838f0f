// Stand-in for a chart library internal: a plotted series.
package app.chart.data;

public class PlotSeries {
}
