/*
 * Adapts the chart gesture handler to the elevation screen by supplying the host's chart and its
 * first data set. It turns highlight gestures into a three-step range selection kept in
 * ElevationActivity fields. With no endSelection the entry is only highlighted. With an end but no
 * start, that end is pinned as the range start and a map point task is queued. With both set, the
 * selection, its map overlays and the marker icon state are all reset.
 */
package app.elevation;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.map.callback.ElevationPointTask;
import app.map2.ChartGestureHandler;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class ChartHighlightHandler extends ChartGestureHandler {
    public final ElevationActivity host;

    public ChartHighlightHandler(ElevationActivity host) {
        this.host = host;
    }

    @Override
    public final LineChart getChart() {
        return host.chart;
    }

    @Override
    public final LineDataSet getDataSet() {
        // Only the first data set of the chart is used for highlighting.
        return (LineDataSet) ((LineData) host.chart.getData()).getDataSetByIndex(0);
    }

    @Override
    public final void highlightEntry(Entry entry) {
        LineDataSet dataSet = getDataSet();
        ElevationActivity host = this.host;
        if (host.endSelection != null) {
            if (host.startSelection == null) {
                // The previous end becomes the fixed start, and later highlights are drawn in
                // normal_color instead of button_active.
                host.startSelection = host.endSelection;
                host.pinnedKey = host.selectedKey;
                dataSet.setHighLightColor(ContextCompat.getColor(host, R.color.normal_color));
                host.highlightEntry(entry);
                LatLngEle latLngEle = (LatLngEle) host.entryPoints.get(host.startSelection.first);
                // The map task gets the pinned start's LatLngEle, so entryPoints must hold a point
                // for that start entry.
                host.mapFragment.getMapAsync(new ElevationPointTask(1, this, latLngEle));
                ImageView imageView = host.markerIconView;
                if (imageView != null) {
                    host.markerShown = true;
                    host.viewHelper.tintDrawables(R.color.button_active, imageView.getDrawable());
                    return;
                }
                return;
            }
            // Both ends were set, so the whole selection is cleared and every overlay is removed
            // and nulled, letting the next tap begin a fresh range.
            host.startSelection = null;
            host.endSelection = null;
            host.statusText.setText((CharSequence) null);
            host.pinnedKey = null;
            host.selectedKey = null;
            if (host.startMarker != null) {
                host.startMarker.remove();
                host.startMarker = null;
            }
            if (host.endMarker != null) {
                host.endMarker.remove();
                host.endMarker = null;
            }
            if (host.trackPolyline != null) {
                host.trackPolyline.remove();
                host.trackPolyline = null;
            }
            // Passing null clears the chart highlight, and the colour returns to button_active for
            // the next selection.
            host.chart.highlightValues(null);
            dataSet.setHighLightColor(ContextCompat.getColor(host, R.color.button_active));
            ImageView imageView2 = host.markerIconView;
            if (imageView2 != null) {
                // 8 is View.GONE.
                imageView2.setVisibility(8);
                host.viewHelper.tintDrawables(R.color.button_inactive, host.markerIconView.getDrawable());
            }
            host.markerShown = false;
            return;
        }
        // No range end yet, so the host's normal single-point highlight is used.
        host.highlightEntry(entry);
    }
}
