/*
 * Reacts to value selections on the elevation chart. Each selected entry becomes the range end and
 * the current highlight, and a marker at or just passed over that entry is looked up. The status
 * text then shows either the marker name or, when a range start is pinned, the distance, ascent,
 * descent and optional time and speed between the two ends. Finally the marker icon is shown and,
 * if a loading view exists, a map task is queued for the entry's point. When the marker is shown
 * and no start is pinned, the selection is instead routed through the gesture listener's
 * highlightEntry.
 */
package app.elevation;

import android.util.Pair;
import android.widget.ImageView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import background.Analytics;
import app.map2.ConvertingFunction;
import app.trackmap.MapTaskRunnable;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class ChartSelectionListener implements OnChartValueSelectedListener {
    public final ElevationActivity host;

    public ChartSelectionListener(ElevationActivity host) {
        this.host = host;
    }

    @Override
    public final void onNothingSelected() {
        // Clearing the chart selection just redraws the selected range from the host's current
        // state.
        ElevationActivity.drawSelectedRange(host);
    }

    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        Marker marker;
        ElevationActivity host = this.host;
        if (!host.markerShown || host.startSelection != null) {
            host.endSelection = Pair.create(entry, highlight);
            // The key is x and y with six decimals in a fixed locale. For example, x 1.5 and y 230
            // give "1.500000:230.000000", whatever the device locale.
            host.selectedKey = String.format(Locale.ENGLISH, "%.6f:%.6f", entry.getX(), entry.getY());
            host.chartGestureListener.translating = true;
            HashMap<Entry, Marker> markerEntries = host.markerEntries;
            marker = null;
            // The finally block sets highlightEntry to this entry even if the lookup throws. The
            // range scan inside still reads the previous entry because it runs first.
            try {
                Marker marker2 = (Marker) markerEntries.get(entry);
                if (marker2 != null) {
                    marker = marker2;
                } else {
                    // While dragging, pick up a marker passed between the previous and the current entry
                    if (host.chartGestureListener.gestureActive && host.highlightEntry != null) {
                        float fMin = Math.min(host.highlightEntry.getX(), entry.getX());
                        float fMax = Math.max(host.highlightEntry.getX(), entry.getX());
                        for (Entry entry2 : markerEntries.keySet()) {
                            // Bounds are strict, so markers exactly at either end are not matched
                            // here; the current end is covered by the direct lookup, and the first
                            // match in HashMap order wins.
                            if (fMin < entry2.getX() && fMax > entry2.getX()) {
                                marker = (Marker) markerEntries.get(entry2);
                                break;
                            }
                        }
                    }
                }
            } finally {
                host.highlightEntry = entry;
            }
            if (host.startSelection != null) {
                ElevationActivity.drawSelectedRange(host);
                // Distance is the x gap between the ends, scaled to metres from miles or
                // kilometres. For example, start 2.0 and end 3.5 give 1.5, which becomes 1500 m in
                // metric.
                double distance = Math.abs(entry.getX() - host.startSelection.first.getX());
                if (host.preferences.getBoolean(R.string.pref_imperial_units, false)) {
                    distance *= 1609.34d;
                } else {
                    distance *= 1000.0d;
                }
                String strA = host.unitFormatter.formatDistance(distance, R.string.track_distance_small, R.string.track_distance_large);
                LineDataSet lineDataSet = (LineDataSet) ((LineData) host.chart.getData()).getDataSetByIndex(0);
                Pair<Double, Double> pairD = host.distanceCalculator.computeAscentDescent(lineDataSet, host.startSelection.first, entry);
                String strB = host.unitFormatter.formatDistanceFeet(pairD.first, R.string.track_distance_small, R.string.track_distance_large);
                String strB2 = host.unitFormatter.formatDistanceFeet(pairD.second, R.string.track_distance_small, R.string.track_distance_large);
                Entry entry3 = host.startSelection.first;
                String strFormatDuration = "";
                // Entry data is read as a Long time in milliseconds. A duration is shown only when
                // movingTime is positive and both ends carry data.
                if (host.movingTime > 0 && entry.getData() != null && entry3 != null && entry3.getData() != null) {
                    strFormatDuration = host.formatDuration(Math.abs(((Long) entry.getData()).longValue() - ((Long) entry3.getData()).longValue()));
                }
                String strConcatStrings = "";
                if (!strFormatDuration.isEmpty()) {
                    Entry entry4 = host.startSelection.first;
                    long movingTime = host.movingTime;
                    String speed = strConcatStrings;
                    if (movingTime > 0 && entry.getData() != null && entry4 != null && entry4.getData() != null) {
                        double seconds = Math.abs(((Long) entry4.getData()).longValue() - ((Long) entry.getData()).longValue()) / 1000.0d;
                        double minutes = seconds / 60.0d;
                        // Speed is x distance over elapsed hours. For example, ends 3 km apart
                        // with 1,800,000 ms between them give 1800 s, 30 min, 0.5 h, and so "6.0
                        // kph".
                        double perHour = Math.abs(entry4.getX() - entry.getX()) / (minutes / 60.0d);
                        speed = host.preferences.getBoolean(R.string.pref_imperial_units, false) ? String.format(Locale.ENGLISH, "%.1f mph", Double.valueOf(perHour)) : String.format(Locale.ENGLISH, "%.1f kph", Double.valueOf(perHour));
                    }
                    // Time and speed are appended only when a duration string exists, as " - ⏱
                    // duration; speed".
                    strConcatStrings = ConvertingFunction.concatStrings(" - ⏱ ", strFormatDuration, "; ", speed);
                }
                StringBuilder sb = new StringBuilder();
                // The result reads like "Name (▷distance; △ascent; ▽descent - ⏱ time; speed)",
                // with the name only when a marker was found.
                sb.append(marker != null ? marker.getName() + " " : "");
                sb.append("(▷");
                sb.append(strA);
                sb.append("; △");
                sb.append(strB);
                sb.append("; ▽");
                sb.append(strB2);
                sb.append(strConcatStrings);
                sb.append(")");
                host.statusText.setText(sb.toString());
            } else {
                AtomicBoolean atomicBoolean = host.active;
                // Without a pinned start, a found marker's name is shown; with no marker, the text
                // is cleared unless active is already set.
                if (marker == null) {
                    if (!atomicBoolean.get()) {
                        host.statusText.setText((CharSequence) null);
                    }
                } else {
                    host.statusText.setText(marker.getName());
                    // During a drag, finding a marker sets active, so later selections without a
                    // marker keep the name on screen instead of clearing it.
                    if (host.chartGestureListener.gestureActive) {
                        atomicBoolean.set(true);
                        Analytics.cancelAll("name", true);
                        host.refreshStatus();
                    }
                }
            }
            ImageView imageView = host.markerIconView;
            if (imageView != null) {
                imageView.setVisibility(0);
            }
            // The icon is shown either way, but the map task is queued only when loadingView
            // exists.
            if (host.loadingView == null) {
                return;
            }
            host.mapFragment.getMapAsync(new MapTaskRunnable(2, this, (LatLngEle) host.entryPoints.get(entry)));
            return;
        }
        // markerShown is false only while the gesture listener's highlightEntry runs, so anything
        // reached from that call sees it cleared; it is set back to true afterwards.
        host.markerShown = false;
        host.chartGestureListener.highlightEntry(entry);
        host.markerShown = true;
    }
}
