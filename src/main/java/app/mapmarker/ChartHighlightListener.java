/*
 * Chart gesture handler that steps through a selection on the graph view's elevation chart, which
 * is data set 0. With no start entry, a touch only highlights the touched value. With a start but
 * no end, endEntry is set to startEntry, pinnedKey is recorded, the highlight color changes and a
 * white end marker is placed. With both entries set, the highlight color is restored, highlighting
 * is turned off and the view's selection is cleared.
 */
package app.mapmarker;

import androidx.core.content.ContextCompat;

import app.map2.ChartGestureHandler;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Locale;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import nz.co.lanmefen.topo.view.GraphView_;

public final class ChartHighlightListener extends ChartGestureHandler {

    public final GraphView_ view;
    /** Set when a chart value is selected as the start point. */
    public boolean immediateUpdate;

    public ChartHighlightListener(GraphView_ view) {
        this.view = view;
    }

    @Override
    public final LineChart getChart() {
        return view.chart;
    }

    @Override
    public final LineDataSet getDataSet() {
        return (LineDataSet) ((LineData) view.chart.getData()).getDataSetByIndex(0);
    }

    @Override
    public final void highlightEntry(Entry e) {
        LineDataSet dataSet = getDataSet();
        if (view.startEntry == null) {
            // nothing selected yet, only highlight the touched entry
            view.chart.highlightValue(e.getX(), TrackMapView.INITIAL_INDEX);
            return;
        }
        if (view.endEntry == null) {
            view.endEntry = view.startEntry;
            // Uses the same "%.6f:%.6f" key scheme that the track loader matches to restore
            // endEntry; for example, x 1.5 and y 120 give "1.500000:120.000000".
            view.pinnedKey = String.format(Locale.ENGLISH,"%.6f:%.6f", view.endEntry.getX(), view.startEntry.getY());
            dataSet.setHighLightColor(ContextCompat.getColor(view.getContext(), R.color.overlay));
            view.chart.highlightValue(e.getX(), TrackMapView.INITIAL_INDEX);

            LatLngEle latLngEle = view.pointsByEntry.get(view.endEntry);

            // replace existing end marker
            if (view.endMarker != null)
                view.endMarker.remove();
            // The previous end marker is removed first, so the map keeps a single end marker.
            view.endMarker = view.markerFactory.addWhiteMarker(view.googleMap, latLngEle);

            return;
        }
        // both points are selected: restore highlight color
        dataSet.setHighLightColor(ContextCompat.getColor(view.getContext(), R.color.elevation));
        // Once disabled, touches no longer highlight values in this data set.
        dataSet.setHighlightEnabled(false);

        // clear selection and make sure controls are reset
        view.clearSelection();
    }
}
