/*
 * Shows a recorded track as an elevation profile chart next to a map, with distance, elevation
 * range, climb, time, moving duration and average speed. loadTrackSegments reads the segments and
 * hands them to a DeferredRunnable through Analytics.execute. loadTrack turns every point into a
 * chart entry, accumulates the totals, ties saved markers to their nearest entries, and then calls
 * updateChart and showMarkers. entryPoints links chart entries back to track points, and the chart
 * and map selection code uses it. selectedKey and pinnedKey let a selection be matched again after
 * a rebuild. loadTrack adds onto the totals, so reset() must run before a reload.
 */
package app.elevation;

import app.component.IconHelper;

import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;

import prefs.PreferenceStore;

import app.track.TrackManager;

import app.data.CachingElevationFetcher;

import app.map2.AnalyticsReporter;
import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.FileHelper;
import app.map2.NotificationPermissionRequesterInstance;
import app.map2.NetworkHelper;

import app.map3.BaseActivity;
import app.map3.MapReadyCallbackL;

import app.mapmarker.InflatedElevationMarkerView;

import background.Analytics;

import app.cache.RemoteTileProvider;
import app.cache.SharedInvertedTileProvider;
import app.cache.SwitchingTileProvider;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.snapshot.Snapshot;
import nz.co.lanmefen.topo.snapshot.SnapshotManager;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Listeners, formatters, runnables and map callbacks are all constructed with this activity, and
 * the static drawSelectedRange reads fields from an instance it is passed, so most state here is
 * public.
 */
public class ElevationActivity extends BaseActivity {

    /**
     * Data set index used for highlights; it is the elevation line because loadTrack passes that
     * data set to LineData first.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Starts true, and within this class it is only cleared, by highlightEntry, just before a
     * highlight is set in code.
     */
    public final AtomicBoolean ignoreSelection = new AtomicBoolean(true);
    public final AtomicBoolean dataLoaded = new AtomicBoolean();
    /**
     * Insertion order follows the track across all segments; drawSelectedRange walks this order
     * from one entry to another.
     */
    public final LinkedHashMap<Entry, LatLngEle> entryPoints = new LinkedHashMap<>();
    /**
     * Each saved marker's nearest chart entry, stored even when the marker lies 100 m or more from
     * the track.
     */
    public final HashMap<Entry, nz.co.lanmefen.topo.marker.model.Marker> markerEntries = new HashMap<>();
    public final HashMap<Marker, Entry> markerCache = new HashMap<>();

    public FileHelper fileUtils;
    public RemoteTileProvider fileHelper;
    public NetworkHelper recordingController;
    public PreferenceStore preferences;
    public TrackManager trackManager;
    public ColorMapHelper markerHelper;
    public ElevationDistanceHelper distanceCalculator;
    public AppViewHelper viewHelper;
    public ActivityRecognitionCall unitFormatter;
    public SharedInvertedTileProvider networkHelper;
    public AppToastHelper toaster;
    public SwitchingTileProvider storageHelper;
    public NotificationPermissionRequesterInstance permissionHelper;
    public CachingElevationFetcher dataHelper;
    public IconHelper iconHelper;
    public AnalyticsReporter analyticsHelper;

    public File trackFile;
    public boolean hasElevation;
    /**
     * Built from raw point elevations before any feet conversion; descent is summed as a negative
     * number.
     */
    public double totalAscent;
    public double totalDescent;
    /**
     * Distance in km or miles, depending on the imperial preference while loadTrack ran.
     */
    public double totalDistance;
    /**
     * Milliseconds counted only between same-segment points moving faster than 0.5 km/h.
     */
    public long movingTime;
    public Date startDate;
    public Date endDate;
    public BarEntry maxElevationEntry;
    /**
     * Starts at MAX_VALUE so the first point always replaces it; held in the chart's display
     * units.
     */
    public double minElevation = Double.MAX_VALUE;

    public ChartHighlightHandler chartGestureListener;
    public Snapshot snapshot;
    public boolean darkTheme;

    public View contentView;
    public View loadingView;
    public LineChart chart;
    public ImageView markerIconView;
    public TextView statusText;
    public TextView elevationText;
    public TextView climbText;
    public TextView distanceText;
    public TextView timeText;
    public TextView durationText;
    public TextView speedText;

    public Marker startMarker;
    public Marker endMarker;
    public Polyline trackPolyline;
    public TileOverlay baseOverlay;
    public TileOverlay labelOverlay;
    public boolean markerShown;
    public View chartContainer;
    public SupportMapFragment mapFragment;

    // state
    public Pair<Entry, Highlight> startSelection;
    /**
     * endSelection comes from selectedKey and startSelection from pinnedKey when loadTrack finds a
     * matching entry.
     */
    public Pair<Entry, Highlight> endSelection;
    /**
     * Both keys use the "x:y" six-decimal format built in loadTrack.
     */
    public String selectedKey;
    public String pinnedKey;
    public final AtomicBoolean active = new AtomicBoolean();
    public Entry highlightEntry;

    @Override
    public final View getRootView() {
        return contentView;
    }

    /**
     * Fills the statistics views from the fields set by loadTrack, then configures the chart;
     * lineData is null when the track had no points.
     */
    public void updateChart(LineData lineData) {
        chartContainer.setVisibility(View.VISIBLE);
        if (!hasElevation) {
            statusText.setText(getString(R.string.noElevationData));
        }

        // set distance
        final boolean isImperial = preferences.getBoolean(R.string.pref_imperial_units, false);
        // Any ".0" in the formatted text is removed, so a value rendered as 12.0 reads as 12.
        if (isImperial) {
            distanceText.setText(getString(R.string.distance_value, totalDistance, "mi")
                    .replace(".0", ""));
        } else {
            distanceText.setText(getString(R.string.distance_value, totalDistance, "km")
                    .replace(".0", ""));
        }

        // set elevation
        if (maxElevationEntry != null) {
            // feet or meters depending on the elevation unit preference
            if (preferences.getBoolean(R.string.pref_imperial_units_elevation, false)) {
                // Both bounds come from chart values that loadTrack already converted to feet when
                // this preference is on.
                String text = getString(R.string.elevation_value, minElevation, "ft")
                        + " - " + getString(R.string.elevation_value, (float) maxElevationEntry.getY(), "ft");
                elevationText.setText(text);
            } else {
                String text = getString(R.string.elevation_value, minElevation, "m")
                        + " - " + getString(R.string.elevation_value, (float) maxElevationEntry.getY(), "m");
                elevationText.setText(text);
            }
        }

        // sum ascent + descent
        String text = unitFormatter.formatDistanceFeet(totalAscent, R.string.elevation_value, R.string.distance_value)
                + " / "
                + unitFormatter.formatDistanceFeet(Math.abs(totalDescent), R.string.elevation_value, R.string.distance_value);
        // totalDescent is a negative sum, so it is made positive before formatting.
        climbText.setText(text);

        // time
        text = "";
        // Swaps the dates when the end comes earlier, so the range reads forward.
        if (startDate != null || endDate != null) {
            if (endDate != null && endDate.before(startDate)) {
                Date tmp = startDate;
                startDate = endDate;
                endDate = tmp;
            }
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            if (startDate != null) {
                text += dateFormat.format(startDate) + " - ";
            }
            if (endDate != null) {
                text += dateFormat.format(endDate);
            }
            if (startDate != null && endDate != null) {
                // Whole days between the two timestamps; for example, 26 hours is 93,600,000 ms,
                // which yields 1 and appends " (+1)".
                long days = (endDate.getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24;
                if (days > 0) {
                    text += " (+" + days + ")";
                }
            }
        } else {
            text += getString(R.string.invalidInput);
        }
        timeText.setText(text);

        // duration
        durationText.setText(formatDuration(movingTime));

        // speed
        String speedKmh = getString(R.string.invalidInput);
        // totalDistance divided by moving hours; for example, 12 km over 7,200,000 ms is 2 h,
        // giving "6.0 kph".
        if (movingTime > 0) {
            double avgSpeedKmh = totalDistance / (movingTime / 1000d / 60 / 60);
            if (preferences.getBoolean(R.string.pref_imperial_units, false)) {
                speedKmh = String.format(Locale.ENGLISH, "%.1f mph", avgSpeedKmh);
            } else {
                speedKmh = String.format(Locale.ENGLISH, "%.1f kph", avgSpeedKmh);
            }
        }
        speedText.setText(speedKmh);
        // Time, duration and speed are hidden when no moving time was counted.
        viewHelper.setVisibility(movingTime > 0 ? View.VISIBLE : View.GONE,
                timeText, durationText, speedText);

        // chart setup
        chart.setData(lineData);

        // x-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.app_blue_light));
        xAxis.setValueFormatter(new DistanceAxisFormatter(this));

        // disable left y-axis
        chart.getAxisLeft().setEnabled(false);

        // y-axis
        YAxis yAxis = chart.getAxisRight();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setTextColor(ContextCompat.getColor(this, R.color.app_blue_light));
        yAxis.setGridColor(ContextCompat.getColor(this, R.color.app_blue_middle));
        yAxis.setValueFormatter(new ElevationAxisFormatter(this));
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        // fine-tuning for compact layout
        yAxis.setXOffset(-3);
        yAxis.setYOffset(-7);

        // The selection and gesture listeners are recreated on each call and replace any earlier
        // ones.
        chart.setOnChartValueSelectedListener(new ChartSelectionListener(this));

        chartGestureListener = new ChartHighlightHandler(this);
        chart.setOnChartGestureListener(chartGestureListener);

        InflatedElevationMarkerView markerView = InflatedElevationMarkerView.create(this);
        chart.setMarker(markerView);

        // endSelection is only set here when loadTrack matched selectedKey while rebuilding the
        // entries.
        if (endSelection != null) {
            // restore previous selection
            highlightEntry(endSelection.first);

            // The icon is tinted only when both a pinned and a selected point exist.
            if (markerIconView != null && startSelection != null) {
                markerShown = true;

                // tint the icon
                viewHelper.tintDrawables(
                        R.color.button_active,
                        markerIconView.getDrawable());
            }
        }
        // Redraws once after the data, axes and highlight have all been changed.
        chart.invalidate();
    }

    @Override
    public final void onBackPressed() {
        // Runs before the busy check, so it happens both when back leaves the screen and when it
        // ends a busy action.
        Analytics.cancelAll("elevation-track-info", true);

        // while an action shows its progress message, back ends it and reloads the track instead of leaving
        if (recordingController.isBusy()) {
            recordingController.dismiss();
            reset();
            loadTrackSegments();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Runs after the superclass teardown so that no message stays open once the activity is
        // gone.
        recordingController.dismiss();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // POST_NOTIFICATIONS is only requested at runtime from API 33 on; its index is looked up
        // because the arrays may hold other permissions, and if it is absent nothing here reacts.
        if (Build.VERSION.SDK_INT >= 33) {
            // permission callback
            int index = Arrays.asList(permissions).indexOf(Manifest.permission.POST_NOTIFICATIONS);

            if (index >= 0) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    // A grant resumes the snapshot that requestNotificationPermission interrupted
                    // in startSnapshot.
                    startSnapshot();
                } else {
                    toaster.showToast(R.string.permissionTopoNotificationDenied, Toast.LENGTH_LONG);
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void refreshStatus() {
        // Posting to the view queues the SwitchRunnable on the UI thread after the current work,
        // so callers on other threads can use this.
        statusText.post(new SwitchRunnable(this, 0));
    }

    public final String formatDuration(long durationMillis) {
        // Zero or negative durations show the invalid-input text instead of "0s".
        if (durationMillis <= 0) {
            return getString(R.string.invalidInput);
        }

        String text = "";

        long seconds = durationMillis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        // Each larger unit takes the remainder of the next smaller one; for example, 90,061,000 ms
        // gives 90,061 s, 1,501 min, 25 h and 1 d, which becomes "1d 1h 1m 1s".
        if (days > 0) {
            text += days + "d ";
        }

        if (hours > 0) {
            text += hours % 24 + "h ";
        }

        if (minutes > 0) {
            text += minutes % 60 + "m ";
        }

        // Seconds are always appended, so 59,000 ms gives just "59s".
        text += seconds % 60 + "s";

        return text;
    }

    public void loadTrackSegments() {
        // Segments are read on the calling thread before the work is handed off.
        List<List<LatLngEle>> trackSegments = trackManager.readSegments(trackFile);
        Analytics.execute(new DeferredRunnable(0, this, trackSegments));
    }

    public void loadTrack(List<List<LatLngEle>> trackSegments) {
        // Only the flag and dates are cleared here; distance, ascent, descent, moving time,
        // min/max and the maps grow from their current values, which is why onBackPressed calls
        // reset() first.
        hasElevation = false;
        startDate = null;
        endDate = null;

        List<Entry> entries = new ArrayList<>();
        LatLngEle latLngEle;
        LatLngEle latLngElePrevious = null;

        // latLngElePrevious carries over between segments, so distance includes the gap between
        // segments; gpsPointPreviousRaw restarts per segment, so moving time never spans a gap.
        for (List<LatLngEle> segment : trackSegments) {
            LatLngEle gpsPointPreviousRaw = null;

            for (LatLngEle latLngEleNext : segment) {
                // distance to the previous point, also across segments
                double distanceMeters = distanceCalculator.distanceWithElevation(latLngElePrevious,
                        latLngEleNext, true);

                latLngEle = latLngEleNext;

                // The unit preference is read for every point; both the x values and totalDistance
                // use whichever unit it gives.
                boolean isImperial = preferences.getBoolean(R.string.pref_imperial_units, false);
                if (isImperial) {
                    // convert to miles
                    distanceMeters = distanceMeters / 1609.34;
                } else {
                    // meters to km
                    distanceMeters = distanceMeters / 1000;
                }

                totalDistance += distanceMeters;

                // A point without elevation is plotted at 0 and can set minElevation to 0.
                double elevation = 0;
                if (latLngEle.getElevation() != null) {
                    elevation = latLngEle.getElevation();
                    hasElevation = true;
                }

                // Only the chart value is converted to feet; the ascent and descent below use the
                // raw elevations.
                if (preferences.getBoolean(R.string.pref_imperial_units_elevation, false)) {
                    // meters to feet
                    elevation *= 3.28084;
                }

                BarEntry entry = new BarEntry((float) totalDistance, (float) elevation);
                entries.add(entry);

                // Only a strictly higher value replaces the maximum, so among equal peaks the
                // earliest is kept.
                if (maxElevationEntry == null || entry.getY() > maxElevationEntry.getY()) {
                    maxElevationEntry = entry;
                }

                // For example, going 100 → 104 → 101 adds 4 to totalAscent and -3 to totalDescent;
                // pairs with a missing elevation add nothing.
                if (latLngElePrevious != null && latLngElePrevious.getElevation() != null && latLngEle.getElevation() != null) {
                    totalAscent += Math.max(latLngEle.getElevation() - latLngElePrevious.getElevation(), 0);
                    totalDescent += Math.min(0, latLngEle.getElevation() - latLngElePrevious.getElevation());
                }

                if (elevation < minElevation) {
                    minElevation = elevation;
                }

                // store point for later reference
                entryPoints.put(entry, latLngEle);

                // The key is the entry's x:y at six decimals and is compared with the stored
                // selectedKey and pinnedKey. This lets a selection be found again after the track
                // is rebuilt, because x and y come out the same for the same points and units.
                final String key = String.format(Locale.ENGLISH, "%.6f:%.6f", entry.getX(), entry.getY());

                // A restored key maps to a fresh Highlight on the elevation data set, so
                // drawSelectedRange can use it directly.
                if (key.equals(selectedKey)) {
                    endSelection = Pair.create(entry,
                            new Highlight(entry.getX(), entry.getY(), DEFAULT_INDEX));
                }
                if (key.equals(pinnedKey)) {
                    startSelection = Pair.create(entry,
                            new Highlight(entry.getX(), entry.getY(), DEFAULT_INDEX));
                }

                // Keeps trying until a point has a datetime, so startDate becomes the first
                // non-null timestamp in the track.
                if (startDate == null) {
                    startDate = latLngEle.getDatetime();
                }

                // calculate moving time
                if (gpsPointPreviousRaw != null && gpsPointPreviousRaw.getDatetime() != null
                        && latLngEle.getDatetime() != null) {
                    // Speed is meters per second times 3.6; for example, 10 m in 20 s is 1.8 km/h,
                    // which is above 0.5, so those 20,000 ms count as moving.
                    double distance3d = distanceCalculator.distanceWithElevation(gpsPointPreviousRaw, latLngEle, false);
                    long durationMillis = Math.abs(latLngEle.getDatetime().getTime() - gpsPointPreviousRaw.getDatetime().getTime());
                    double speedKmh = distance3d / (durationMillis / 1000d) * 3.6;
                    if (speedKmh > .5) {
                        // moving - exclude breaks under 500 m/h
                        movingTime += durationMillis;
                    }
                    // Updated for every timed pair, so it ends as the last timestamp that followed
                    // a timed point in the same segment.
                    endDate = latLngEle.getDatetime();
                }

                // keep at the end
                entry.setData(movingTime);

                // Both are updated only after entry.setData, so the entry's data holds the moving
                // time up to and including this point.
                gpsPointPreviousRaw = latLngEle;
                latLngElePrevious = latLngEle;
            }
        }

        // With no points, updateChart still fills the statistics and sets null chart data.
        if (entries.isEmpty()) {
            updateChart(null);
        } else {
            // get existing markers
            List<nz.co.lanmefen.topo.marker.model.Marker> markers = trackManager.readMarkers(trackFile);

            // elevation line
            LineDataSet lineDataSet = new LineDataSet(entries, "data");
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_green));
            lineDataSet.setColor(ContextCompat.getColor(this, R.color.button_active));
            lineDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.button_active));
            lineDataSet.setDrawCircles(false);
            lineDataSet.setLineWidth(0);

            // value labels on line
            lineDataSet.setValueFormatter(new PointLabelFormatter(this));

            // Nearest entry per marker, found by comparing every entry against every marker.
            HashMap<nz.co.lanmefen.topo.marker.model.Marker, Pair<Entry, Double>> markerProximity = new HashMap<>();

            for (Entry entry : entryPoints.keySet()) {
                latLngEle = entryPoints.get(entry);

                for (nz.co.lanmefen.topo.marker.model.Marker marker : markers) {
                    double currentDistance = distanceCalculator.distanceMeters(new LatLng(marker.getLatitude(), marker.getLongitude()), latLngEle.getLatLng());

                    Pair<Entry, Double> previous = markerProximity.get(marker);

                    // Only a strictly shorter distance replaces the stored one, so the earliest of
                    // equally close entries wins.
                    if (previous == null || previous.second > currentDistance) {
                        markerProximity.put(marker, new Pair<>(entry, currentDistance));
                    }
                }
            }

            ArrayList<Entry> markerEntrySet = new ArrayList<>();

            for (nz.co.lanmefen.topo.marker.model.Marker marker : markers) {
                Pair<Entry, Double> info = markerProximity.get(marker);

                // Only markers under 100 m from the track get a circle on the chart, but every
                // matched marker is still recorded in markerEntries.
                if (info != null) {
                    // ignore if too far away
                    if (info.second < 100) {
                        markerEntrySet.add(info.first);
                    }

                    markerEntries.put(info.first, marker);
                }
            }

            // The entries follow the order of the markers list rather than the track, so they are
            // sorted before the data set is built.
            Collections.sort(markerEntrySet, new EntryComparator(0));
            LineDataSet markerDataSet = new LineDataSet(markerEntrySet, "markers");
            markerDataSet.setColor(Color.TRANSPARENT);
            markerDataSet.setCircleColor(ContextCompat.getColor(this, R.color.button_active));
            // With highlighting off on this data set, highlights apply to the elevation line at
            // DEFAULT_INDEX.
            markerDataSet.setHighlightEnabled(false);

            // hide labels
            markerDataSet.setValueFormatter(new EmptyPointLabelFormatter());

            LineData lineData = new LineData(lineDataSet, markerDataSet);
            updateChart(lineData);

            // The map is drawn only after the chart has its data.
            showMarkers(trackSegments);
        }
    }

    public final void reset() {
        // Clears everything loadTrack accumulates, so a following loadTrack starts from zero
        // totals and MAX_VALUE for minElevation.
        chart.clear();
        entryPoints.clear();
        markerEntries.clear();
        markerCache.clear();

        // reset state
        statusText.setText(null);
        totalAscent = 0;
        totalDescent = 0;
        totalDistance = 0;
        movingTime = 0;
        minElevation = Double.MAX_VALUE;
        startDate = null;
        endDate = null;
        maxElevationEntry = null;
        startSelection = null;
        // The keys are cleared as well, so after a reset no earlier selection is restored.
        pinnedKey = null;
        endSelection = null;
        selectedKey = null;

        // reset ui + map
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (trackPolyline != null) {
            trackPolyline.remove();
            trackPolyline = null;
        }

        if (mapFragment != null) {
            mapFragment.getMapAsync(new MapReadyCallbackL());
        }
    }

    /**
     * Highlights whichever of the two selections exist; when both exist, it also draws the track
     * section between them on the map.
     */
    public static void drawSelectedRange(ElevationActivity activity) {
        // draw selected range
        ArrayList<Highlight> highlights = new ArrayList<>();

        if (activity.startSelection != null) {
            highlights.add(activity.startSelection.second);
        }

        if (activity.endSelection != null) {
            highlights.add(activity.endSelection.second);
        }

        // Passing null clears all chart highlights when neither selection is set.
        if (highlights.isEmpty()) {
            activity.chart.highlightValues(null);
        } else {
            activity.chart.highlightValues(highlights.toArray(new Highlight[0]));
        }

        if (activity.endSelection != null && activity.startSelection != null) {
            final Entry firstEntry;
            final Entry lastEntry;

            // The selections can be made in either order; the one with the smaller x is treated as
            // the section start.
            if (activity.endSelection.first.getX() > activity.startSelection.first.getX()) {
                firstEntry = activity.startSelection.first;
                lastEntry = activity.endSelection.first;
            } else {
                firstEntry = activity.endSelection.first;
                lastEntry = activity.startSelection.first;
            }

            // draw a section between start + end point
            ArrayList<LatLng> trackPoints = new ArrayList<>();

            // For example, with entries A, B, C, D, first B and last C, it collects B and C, then
            // stops at C.
            for (Map.Entry<Entry, LatLngEle> entry : activity.entryPoints.entrySet()) {
                // Entries are compared by reference, which only works because the selections hold
                // the same Entry objects stored in entryPoints.
                if (!trackPoints.isEmpty() || entry.getKey() == firstEntry) {
                    trackPoints.add(entry.getValue().getLatLng());
                }
                if (entry.getKey() == lastEntry) {
                    break;
                }
            }

            // The infinite zIndex keeps the selected section above the track polyline and tile
            // overlays.
            PolylineOptions options = new PolylineOptions()
                    .color(ContextCompat.getColor(activity, R.color.map_selection))
                    .width(activity.viewHelper.dpToPx(6))
                    .zIndex(Float.POSITIVE_INFINITY)
                    .addAll(trackPoints);

            activity.mapFragment.getMapAsync(new PolylineMapCallback(activity, options));
        }
    }

    public void showMarkers(List<List<LatLngEle>> trackSegments) {
        // Nothing is drawn on the map when there is no loading view.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);

            BitmapDescriptor mapMarker = markerHelper.getScaledIcon(
                    R.drawable.ic_waypoint, darkTheme
                            ? R.color.waypoint_satellite
                            : R.color.waypoint_map, 1.2f);

            mapFragment.getMapAsync(new TrackMapReadyCallback(this, mapMarker, trackSegments));
        }
    }

    public final void highlightEntry(Entry nearestEntry) {
        // ignoreSelection is cleared before the highlight is set.
        ignoreSelection.set(false);

        chart.highlightValue(nearestEntry.getX(), DEFAULT_INDEX);

        // pan + zoom to marker position
        chart.centerViewToAnimated(nearestEntry.getX(), nearestEntry.getY(), YAxis.AxisDependency.LEFT, 300);
    }

    public final void selectNearestPoint(GoogleMap map, LatLng tappedPosition) {
        Entry nearestEntry = null;
        double shortestDistance = Double.MAX_VALUE;

        // Linear scan over all entries for the point closest to the tap.
        for (Map.Entry<Entry, LatLngEle> entry : entryPoints.entrySet()) {
            double distance = distanceCalculator.distanceMeters(tappedPosition, entry.getValue().getLatLng());

            if (nearestEntry == null || distance < shortestDistance) {
                nearestEntry = entry.getKey();
                shortestDistance = distance;
            }
        }

        Pair<Entry, Double> nearest = new Pair<>(nearestEntry, shortestDistance);

        Entry nearestEntry2 = nearest.first;
        float zoom = map.getCameraPosition().zoom;

        double maxDistanceMeters;

        // For example, zoom 14.5 floors to 14, giving (17 - 14) × 100 = 300 m; at zoom 18 with max
        // zoom 21, it gives (21 + 1 - 18) × 10 = 40 m.
        if (zoom < 17) {
            maxDistanceMeters = (17 - Math.floor(zoom)) * 100;
        } else {
            maxDistanceMeters = (map.getMaxZoomLevel() + 1 - zoom) * 10;
        }

        // nearest.first is null only when entryPoints is empty.
        if (nearest.first != null && nearest.second < maxDistanceMeters) {
            highlightEntry(nearestEntry2);
            return;
        }

        // Reached when the tap is too far from any track point.
        if (preferences.getBoolean(R.string.preferenceFollowMyLocationKey, false)) {
            // reset zoom if tapped on empty space
            markerHelper.snapZoom(map);
        }
    }

    public final void startSnapshot() {
        // Does nothing while an action is busy; otherwise checks the snapshot, then permission,
        // then snapshot state, then zoom, before asking the map for a callback.
        if (!recordingController.isBusy()) {
            if (snapshot == null) {
                toaster.showToast(R.string.snapshotMissing, Toast.LENGTH_LONG);
            } else {

                // If this is not granted right away, the method stops here, and a later grant
                // reported to onRequestPermissionsResult calls it again.
                boolean granted = permissionHelper.requestNotificationPermission(this, 103);

                if (granted) {
                    SnapshotManager.SnapshotState state = SnapshotManager.state.get();

                    // A running or failed snapshot blocks a new one and shows the active-state
                    // message instead.
                    if (state != SnapshotManager.SnapshotState.RUNNING && state != SnapshotManager.SnapshotState.ERRORS) {
                        int minZoom = getResources().getInteger(R.integer.downloadTrackMinZoom);

                        // Snapshots below the configured minimum zoom are refused with a warning.
                        if (snapshot.getZoom() < minZoom) {
                            recordingController.showMessage(R.string.zoomWarning, contentView);
                        } else {
                            mapFragment.getMapAsync(new SnapshotMapCallback(this, 0));
                        }
                    } else {
                        recordingController.showMessage(R.string.stateActive, contentView);
                    }
                }
            }
        }
    }
}
