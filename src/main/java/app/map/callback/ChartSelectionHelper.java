/*
 * Supplies a ChartGestureHandler with the line chart and its first data set, and turns each
 * highlighted entry into one step of a start and end range selection on the track editor. Each
 * entry carries a LatLngEle as its data. The first pick sets startEle, and the second sets endEle
 * and leaves elevation mode. Any pick after both are set clears the chart highlight and re-enters
 * elevation mode.
 */
package app.map.callback;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import app.map2.ChartGestureHandler;

public final class ChartSelectionHelper extends ChartGestureHandler {
    public final EditTrackActivity_ activity;
    public final LineChart chart;

    public ChartSelectionHelper(EditTrackActivity_ activity, LineChart chart) {
        super();
        this.activity = activity;
        this.chart = chart;
    }

    @Override  // app.map2.ChartGestureHandler
    public final LineChart getChart() {
        return this.chart;
    }

    @Override  // app.map2.ChartGestureHandler
    public final LineDataSet getDataSet() {
        // Only data set 0 is used, and the chart must already hold data when this is called.
        return (LineDataSet) ((LineData) this.chart.getData()).getDataSetByIndex(0);
    }

    @Override  // app.map2.ChartGestureHandler
    public final void highlightEntry(Entry entry) {
        LatLngEle data = (LatLngEle) entry.getData();
        TrackEditActivity editor = this.activity;
        LatLngEle start = editor.startEle;
        Chart chart = this.chart;
        if (start == null) {
            editor.startEle = data;
            editor.focusOnElevation(data, true);
            // Only the start is highlighted here; the range drawing waits for the second pick.
            chart.highlightValue(entry.getX(), entry.getY(), 0);
            return;
        }
        if (editor.endEle == null) {
            editor.endEle = data;
            editor.focusOnElevation(data, true);
            editor.redrawHighlight();
            editor.elevationMode = false;
            editor.highlightSelected();
            return;
        }
        // A third pick does not begin a new range: startEle and endEle keep their values, and only
        // the highlight and the mode change.
        chart.highlightValues(null);
        editor.elevationMode = true;
        editor.highlightSelected();
    }
}
