/*
 * Builds an elevation profile chart from a track and links it with a Google map. Each chart entry
 * maps to the track point it came from, markers near the track get their own entries, and a third
 * data set holds the current location. loadTrack computes the entries and totals, then showTrack
 * sets the chart data, draws highlights and the route, fills the info text and registers for
 * location events. resetChart unregisters and clears everything, or defers the reset while the
 * chart is being prepared. Data set indexes 0 (elevation) and 2 (location) are relied on
 * throughout.
 */
package app.mapmarker;

import org.greenrobot.eventbus.Subscribe;

import app.map2.AnalyticsReporter;
import app.map2.AppViewHelper;
import app.map2.MapHelper;
import app.track.TrackManager;
import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;
import app.data.LocationService;
import prefs.PreferenceStore;
import app.events.TrackingState;
import app.events.GraphViewEvent;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.greenrobot.eventbus.ThreadMode;

import app.events.EventBusHelper;

public class TrackMapView extends RelativeLayout {
    /**
     * Used both as the data set index for highlights, meaning the elevation set, and as the index
     * of the single location entry.
     */
    public static final int INITIAL_INDEX = 0;

    public ElevationDistanceHelper geoCalculator;
    public ActivityRecognitionCall distanceFormatter;
    public PreferenceStore settings;
    public AppViewHelper dimens;
    public MapHelper markerFactory;
    public AnalyticsReporter errorHandler;
    public EventBusHelper eventBus;
    public LocationService locationProvider;

    public LineChart chart;
    public TextView infoText;

    /**
     * Insertion order follows track order, which redrawRoute relies on to walk from one entry to
     * the other. It is filled by loadTrack and cleared by resetChart.
     */
    public final LinkedHashMap<Entry, LatLngEle> pointsByEntry = new LinkedHashMap<>();
    /**
     * Entries that are the nearest track point to a marker within 100 m; updateInfoText uses them
     * to prefix the marker's name.
     */
    public final HashMap<Entry, nz.co.lanmefen.topo.marker.model.Marker> markerByEntry = new HashMap<>();

    public final AtomicBoolean animating = new AtomicBoolean();
    /**
     * Set true at the end of showTrack and back to false by resetChart; while it is false, a reset
     * is deferred instead of performed.
     */
    public final AtomicBoolean chartPrepared = new AtomicBoolean();

    public GoogleMap googleMap;
    public Marker startMarker;
    public Marker endMarker;
    public TrackManager track;
    public boolean centerOnNextEntry;
    public boolean trackPointControlEnabled;
    public Polyline route;
    public Entry startEntry;
    public Entry endEntry;
    public double totalDistance;
    public double totalDescent;
    public double totalAscent;
    /**
     * Both keys have the form "%.6f:%.6f" of an entry's x and y; loadTrack compares each new
     * entry's key with them to restore startEntry and endEntry.
     */
    public String selectedKey;
    public String pinnedKey;
    public boolean hasElevation;
    /**
     * Set when a reset is requested before the chart is prepared; loadTrack then resets instead of
     * showing the track.
     */
    public boolean deferredUpdate;
    public ChartHighlightListener highlightListener;

    public TrackMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the location data set, seeded with the track point nearest the last known location
     * when it lies under 100 m away. With no track points, the distance is Double.MAX_VALUE, so
     * nothing is added.
     */
    private LineDataSet getLocationDataSet() {
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(), "location");
        dataSet.setColor(Color.TRANSPARENT);
        dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.location));
        dataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.location));
        dataSet.setValueFormatter(new BlankLabelFormatter());
        // immediately add current location entry
        Location location = locationProvider.getLastLocation();
        if (location != null) {
            Pair<Entry, Double> nearestEntry = findNearestEntry(new LatLng(location.getLatitude(), location.getLongitude()));
            if (nearestEntry.second < 100) {
                dataSet.addEntry(nearestEntry.first);
            }
        }
        return dataSet;
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void showTrack(GoogleMap googleMap, LineData lineData, String selectedPoint) {
        this.googleMap = googleMap;

        // The data is set first because redrawRoute and updateInfoText both read highlights and
        // data sets from the chart.
        chart.setData(lineData);
        chart.fitScreen();

        // highlight selection and show route
        redrawRoute();

        // show track info
        updateInfoText();

        // With no selection, both lookups are made with a null key and yield null positions for
        // the factory.
        startMarker = markerFactory.addMarker(googleMap, pointsByEntry.get(startEntry));
        endMarker = markerFactory.addWhiteMarker(googleMap, pointsByEntry.get(endEntry));

        // Without a start marker, whole-track totals are shown; for example, a distance of 12.34
        // in metric gives "▷12.3 km". totalDescent is zero or negative, hence Math.abs.
        if (startMarker == null) {
            boolean imperial = settings.getBoolean(R.string.PREF_IMPERIAL_UNITS, false);
            String distanceText = String.format(Locale.ENGLISH, "\u25b7%.1f %s", totalDistance, imperial ? "mi" : "km");

            String ascentText = distanceFormatter.formatDistanceFeet(totalAscent, R.string.distanceFeet, R.string.distanceFeet1);
            String descentText = distanceFormatter.formatDistanceFeet(Math.abs(totalDescent), R.string.distanceFeet, R.string.distanceFeet1);

            CharSequence overallText;
             if (hasElevation) {
                 overallText = distanceText + "; \u25b3" + ascentText + "; \u25bd" + descentText;
             } else {
                 overallText = distanceText + " (" + getContext().getString(R.string.noElevationData) + ")";
            }

             infoText.setText(overallText);
        }

        if (selectedPoint != null) {
            try {
                // selectedPoint is parsed as "lat,lng"; a malformed value throws and is reported
                // through errorHandler instead of stopping the setup.
                String[] xy = selectedPoint.split(",");
                Pair<Entry, Double> nearestEntry = findNearestEntry(new LatLng(Double.parseDouble(xy[0]), Double.parseDouble(xy[1])));
                Entry nearest = nearestEntry.first;
                chart.highlightValue(nearest.getX(), INITIAL_INDEX);
                chart.centerViewToAnimated(nearest.getX(), nearest.getY(), YAxis.AxisDependency.LEFT, 300);

                // show track point recognition state
                updateInfoText();
            } catch (Exception e) {
                errorHandler.recordException(e);
            }
        }

        // start tracking location changes
        chartPrepared.set(true);
        // Registration comes last, so location and tracking-state events only arrive after the
        // chart data has been set; resetChart undoes it.
        eventBus.register(this);
        eventBus.post(GraphViewEvent.SELECTION);
    }

    /**
     * If the chart is already prepared, the work is posted to DispatchRunnable. Otherwise each
     * track point becomes one entry whose x is the cumulative distance in km or miles and whose y
     * is its elevation in meters or feet.
     */
    public void loadTrack(GoogleMap map, String selectedPoint) {
        if (chartPrepared.get()) {
            chart.post(new DispatchRunnable(INITIAL_INDEX, this, map));

        } else {
            chartPrepared.set(false);
            chart.post(new ActionRunnable(this, INITIAL_INDEX));

            List<List<LatLngEle>> trkseg = track.getSegments();

            hasElevation = false;
            totalDescent = totalAscent = totalDistance = 0d;

            List<Entry> elevationData = new ArrayList<>();

            // Collect track segments
            // Compute total distance, ascend, descent and build elevation chart
            LatLngEle prev = null;
            // prev is not reset between segments, so the gap from one segment's last point to the
            // next one's first is included in totalDistance.
            for (List<LatLngEle> trkpt : trkseg) {
                for (LatLngEle pt : trkpt) {
                    // The meters are divided to give km or miles: 2500 m adds 2.5 to x in metric,
                    // or about 1.553 in imperial.
                    totalDistance += geoCalculator.distanceWithElevation(prev, pt, true) /
                            (settings.getBoolean(R.string.PREF_IMPERIAL_UNITS, false) ? 1609.34 : 1000);

                    // Points without an elevation are charted at 0; hasElevation becomes true once
                    // any point has one.
                    double trkptElevation = 0d;
                    if (pt.getElevation() != null) {
                        trkptElevation = pt.getElevation();
                        hasElevation = true;
                    }
                    // Only the charted value is converted, so 100 m becomes 328.084 ft, while the
                    // ascent and descent totals stay in raw units.
                    if (settings.getBoolean(R.string.PREF_IMPERIAL_UNITS_ELEVATION, false))
                        trkptElevation *= 3.28084;

                    BarEntry elevationEntry = new BarEntry((float) totalDistance, (float) trkptElevation);
                    elevationData.add(elevationEntry);
                    pointsByEntry.put(elevationEntry, pt);

                    // Only consecutive points that both have an elevation count. For example, 120
                    // to 135 adds 15 to totalAscent, and 135 to 130 adds -5 to totalDescent.
                    if (prev != null && prev.getElevation() != null && pt.getElevation() != null) {
                        totalAscent += Math.max((pt.getElevation() - prev.getElevation()), 0d);
                        totalDescent += Math.min(0d, (pt.getElevation() - prev.getElevation()));
                    }

                    // process start and end keys
                    String key = String.format(Locale.ENGLISH,"%.6f:%.6f", elevationEntry.getX(), elevationEntry.getY());
                    // If several entries share a key, the last one matched wins.
                    if (key.equals(selectedKey))
                        startEntry = elevationEntry;
                    if (key.equals(pinnedKey))
                        endEntry = elevationEntry;

                    prev = pt;
                }
            }

            // An empty track still goes through showTrack, with null data and no selection, and
            // skips building markers.
            if (elevationData.isEmpty()) {
                showTrack(map, null, null);
                return;
            }
            // End of processing

            List<nz.co.lanmefen.topo.marker.model.Marker> markers = track.getMarkers();

            // Build elevation chart
            LineDataSet dataSet = new LineDataSet(elevationData, "elevation");
            dataSet.setDrawFilled(true);
            dataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradient_elevation));
            dataSet.setColor(ContextCompat.getColor(getContext(), R.color.elevation));
            dataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.elevation));
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(0f);
            dataSet.setValueFormatter(new EmptyPointLabelFormatter());

            // Find nearest marker for every track point
            HashMap<nz.co.lanmefen.topo.marker.model.Marker, Pair<Entry, Double>> markerDistances = new HashMap<>();
            // Checks every track point against every marker; the strict comparison keeps the
            // earliest point in track order when distances tie.
            if (!markers.isEmpty()) {
                for (Map.Entry<Entry, LatLngEle> pointEntry : pointsByEntry.entrySet()) {
                    for (nz.co.lanmefen.topo.marker.model.Marker marker : markers) {
                        double distanceMeters = geoCalculator.distanceMeters(new LatLng(marker.getLatitude(), marker.getLongitude()), pointEntry.getValue().getLatLng());
                        Pair<Entry, Double> best = markerDistances.get(marker);
                        if (best == null || best.second > distanceMeters) {
                            markerDistances.put(marker, new Pair<>(pointEntry.getKey(), distanceMeters));
                        }
                    }
                }
            }
            // Collect all markers, that are closer than 100m to a track point
            List<Entry> markerEntries = new ArrayList<>();
            // Only markers within 100 m of their nearest point get chart entries. If two markers
            // share a nearest point, that entry is added twice and markerByEntry keeps the later
            // marker.
            for (nz.co.lanmefen.topo.marker.model.Marker marker : markers) {
                Pair<Entry, Double> best = markerDistances.get(marker);
                if (best != null && best.second < 100) {
                    markerEntries.add(best.first);
                    markerByEntry.put(best.first, marker);
                }
            }
            // sort ascending by x-axis
            Collections.sort(markerEntries, new SortComparator(0));

            // Build markers chart
            LineDataSet markersDataSet = new LineDataSet(markerEntries, "markers");
            markersDataSet.setColor(Color.TRANSPARENT);
            markersDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.elevation));
            markersDataSet.setHighlightEnabled(false);
            markersDataSet.setValueFormatter(new BlankPointLabelFormatter());

            LineDataSet locationDataSet = getLocationDataSet();
            // This order (elevation, markers, location) defines the indexes 0 and 2 used by
            // getDataSetByIndex elsewhere.
            LineData lineData = new LineData(dataSet, markersDataSet, locationDataSet);

            // chartPrepared is set first so that resetChart's compareAndSet succeeds and performs
            // the full reset instead of deferring again.
            if (deferredUpdate) {
                // a reset was requested while the chart was being prepared
                chartPrepared.set(true);
                resetChart();

            } else {
                showTrack(map, lineData, selectedPoint);
            }
        }
    }

    public void clearSelection() {
        chart.highlightValues(null);

        infoText.setText(null);

        if (startMarker != null)
            startMarker.remove();
        if (endMarker != null)
            endMarker.remove();

        endEntry = startEntry = null;
        selectedKey = pinnedKey = null;

        if (route != null) {
            route.remove();
            route = null;
        }

        eventBus.post(GraphViewEvent.SELECTION_CLEARED);
    }

    /**
     * Linear scan over all track points. It returns (null, Double.MAX_VALUE) when there are none,
     * so the callers' "< 100" checks fail, and on ties it keeps the earliest point.
     */
    public final Pair<Entry, Double> findNearestEntry(LatLng coordinate) {
        Entry nearest = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map.Entry<Entry, LatLngEle> pointEntry : pointsByEntry.entrySet()) {
            double distanceMeters = geoCalculator.distanceMeters(coordinate, pointEntry.getValue().getLatLng());
            if (nearest == null || distanceMeters < bestDistance) {
                nearest = pointEntry.getKey();
                bestDistance = distanceMeters;
            }
        }
        return new Pair<>(nearest, bestDistance);
    }

    public final void highlightNearest(LatLng coordinate) {
        if (!pointsByEntry.isEmpty() && chartPrepared.get()) {
            // find nearest track point
            Pair<Entry, Double> nearestEntry = findNearestEntry(coordinate);
            Entry nearest = nearestEntry.first;
            // The labelled block lets a successful highlight skip the auto-zoom step that follows.
            best:
            {
                // determine maximum distance in meters based on current zoom level
                float mapZoomLevel = googleMap.getCameraPosition().zoom;
                // For example, zoom 14.6 gives (17 - 14) * 100 = 300 m, while zoom 18 with a
                // maximum zoom of 21 gives (22 - 18) * 10 = 40 m.
                double maximumDistance;
                if (mapZoomLevel < 17) {
                    maximumDistance = (17 - Math.floor(mapZoomLevel)) * 100;
                } else {
                    float maxZoomLevel = googleMap.getMaxZoomLevel();
                    maximumDistance = ((maxZoomLevel + 1) - mapZoomLevel) * 10;
                }

                // mark in chart - if closer than the maximum distance
                if (nearestEntry.second < maximumDistance) {
                    chart.highlightValue(nearest.getX(), INITIAL_INDEX);
                    chart.centerViewToAnimated(nearest.getX(), nearest.getY(), YAxis.AxisDependency.LEFT, 300);

                    // display track info
                    updateInfoText();
                    break best;
                }
                // Reached only when the nearest point is too far away to highlight.
                if (settings.getBoolean(R.string.PREF_AUTO_ZOOM, false)) {
                    // snap to zoom level
                    markerFactory.snapZoom(googleMap);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(Location location) {
        Pair<Entry, Double> nearestEntry = findNearestEntry(new LatLng(location.getLatitude(), location.getLongitude()));
        if (nearestEntry.second < 100) {
            updateCurrentLocation(nearestEntry.first);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(TrackingState locationEvent) {
        // The cases follow the declaration order of TrackingState's constants: case 0 arms
        // centering on the next location update, and case 1 removes the location entry from data
        // set 2.
        switch (locationEvent.ordinal()) {
            case 0:
                centerOnNextEntry = true;
                break;
            case 1:
                // remove current location entry
                if (chart.getData() == null)
                    break;
                ILineDataSet locationDataSet = ((LineData) chart.getData()).getDataSetByIndex(2);
                locationDataSet.removeFirst();
                chart.invalidate();
                updateInfoText();
                break;
            default:
                // nothing to do
        }
    }

    public int getTrackPointCount() {
        // An endEntry without a startEntry counts as 0.
        return startEntry == null ? 0 : (endEntry == null ? 1 : 2);
    }

    public void setTrackPointControl(boolean enabled) {
        // With both points selected, any call clears the selection and turns control off, whatever
        // the enabled argument is.
        if (getTrackPointCount() == 2) {
            clearSelection();
            trackPointControlEnabled = false;
            return;
        }
        trackPointControlEnabled = enabled;
    }

    /**
     * Highlights the selected entries and, when both exist, draws the track between them as a
     * polyline; otherwise the existing route is left as it is.
     */
    public final void redrawRoute() {
        List<Highlight> keys = new ArrayList<>();
        if (endEntry != null)
            keys.add(new Highlight(endEntry.getX(), endEntry.getY(), INITIAL_INDEX));
        if (startEntry != null)
            keys.add(new Highlight(startEntry.getX(), startEntry.getY(), INITIAL_INDEX));

        if (keys.isEmpty()) {
            chart.highlightValues(null);
        } else {
            chart.highlightValues(keys.toArray(new Highlight[0]));
        }

        if (startEntry != null && endEntry != null) {
            // compute route
            Entry begin = startEntry.getX() > endEntry.getX() ? endEntry : startEntry;
            Entry end = begin == startEntry ? endEntry : startEntry;
            List<LatLng> points = new ArrayList<>();

            for (Map.Entry<Entry, LatLngEle> entry : pointsByEntry.entrySet()) {
                // Collects points from begin through end inclusive, comparing entries by identity
                // with the keys stored in pointsByEntry.
                if (points.size() > 0 || entry.getKey() == begin) {
                    points.add(entry.getValue().getLatLng());
                }
                if (entry.getKey() == end) {
                    break;
                }
            }

            PolylineOptions routeOptions = new PolylineOptions()
                    .color(ContextCompat.getColor(getContext(), R.color.route))
                    .width(dimens.dpToPx(6))
                    .zIndex(Float.POSITIVE_INFINITY)
                    .addAll(points);

            // The new polyline is added before the old one is removed, so the route is never
            // missing in between.
            Polyline preRoute = route;
            route = googleMap.addPolyline(routeOptions);
            if (preRoute != null) {
                preRoute.remove();
            }
        }
    }

    public void updateCurrentLocation(Entry nearest) {
        LineData data = (LineData) (chart.getData());
        if (data == null)
            return;

        // We have only one entry for current location - this is the previous one
        ILineDataSet locationDataSet = data.getDataSetByIndex(2);
        // removeFirst followed by addEntry keeps data set 2 at a single entry.
        locationDataSet.removeFirst();
        locationDataSet.addEntry(nearest);

        // update line chart
        if (settings.getBoolean(R.string.PREF_AUTO_CENTER, false) || centerOnNextEntry) {
            centerOnNextEntry = false;
            chart.centerViewToAnimated(nearest.getX(), nearest.getY(), YAxis.AxisDependency.LEFT, 300);
        } else {
            chart.invalidate();
        }

        // update info text, if a track point is selected
        updateInfoText();
    }

    public final void resetChart() {
        // compareAndSet lets only one caller perform the reset while the chart is prepared;
        // otherwise the request waits in deferredUpdate for loadTrack.
        if (chartPrepared.compareAndSet(true, false)) {
            chartPrepared.set(false);

            // stop tracking  location changes
            eventBus.unregister(this);

            // clear chart
            chart.clear();
            markerByEntry.clear();
            pointsByEntry.clear();

            // and references
            googleMap = null;

            // clear selection and make sure controls are reset
            clearSelection();
            deferredUpdate = false;

        } else {
            // request a deferred reset, while the chart is being prepared
            deferredUpdate = true;
        }
    }

    /**
     * Chooses one of three texts for the selected start point: distance, ascent and descent to
     * endEntry; the same to the current location entry; or only the nearby marker's name, where
     * null clears the text.
     */
    public final void updateInfoText() {
        if (startEntry == null)
            return; // no track point selected

        nz.co.lanmefen.topo.marker.model.Marker nearestMarker = markerByEntry.get(startEntry);
        LineDataSet elevationDataSet = ((LineDataSet) (((LineData) chart.getData()).getDataSetByIndex(0)));
        LineDataSet locationDataSet = ((LineDataSet) (((LineData) chart.getData()).getDataSetByIndex(2)));
        final Entry end;
        if ((end = endEntry) != null) {
            // x is in km or miles, so it is converted back to meters: a gap of 1.5 gives 1500 m,
            // or 2413.95 m in imperial.
            double distance = Math.abs(startEntry.getX() - end.getX());
            distance = (settings.getBoolean(R.string.PREF_IMPERIAL_UNITS, false) ? distance * 1609.34 : distance * 1000);
            String formatDistance = distanceFormatter.formatDistance(distance, R.string.distanceFeet, R.string.distanceFeet1);

            Pair<Double, Double> diff = geoCalculator.computeAscentDescent(elevationDataSet, end, startEntry);
            String ascentText = distanceFormatter.formatDistanceFeet(diff.first, R.string.distanceFeet, R.string.distanceFeet1);
            String descentText = distanceFormatter.formatDistanceFeet(diff.second, R.string.distanceFeet, R.string.distanceFeet1);
            infoText.setText(String.format(Locale.ENGLISH, "%s(\u25b7%s; \u25b3%s; \u25bd%s)",
                    nearestMarker != null ? nearestMarker.getName() + " " : "", formatDistance, ascentText, descentText));

        } else if (locationDataSet.getEntryCount() > 0) {
            final Entry current = locationDataSet.getEntryForIndex(0);
            double distance = Math.abs(startEntry.getX() - current.getX());
            distance = (settings.getBoolean(R.string.PREF_IMPERIAL_UNITS, false) ? distance * 1609.34 : distance * 1000);
            String formatDistance = distanceFormatter.formatDistance(distance, R.string.distanceFeet, R.string.distanceFeet1);

            Pair<Double, Double> diff = geoCalculator.computeAscentDescent(elevationDataSet, current, startEntry);
            String ascentText = distanceFormatter.formatDistanceFeet(diff.first, R.string.distanceFeet, R.string.distanceFeet1);
            String descentText = distanceFormatter.formatDistanceFeet(diff.second, R.string.distanceFeet, R.string.distanceFeet1);
            String text = String.format(Locale.ENGLISH, "%s(\u2b24 \u25b7%s; \u25b3%s; \u25bd%s)",
                    nearestMarker != null ? nearestMarker.getName() + " " : "", formatDistance, ascentText, descentText);

            // The marker prefix and "(" come before the dot, so its index is at least 1, and the
            // span colors just that character.
            int start = text.indexOf('\u2b24');
            if (start > 0) {
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.location)),
                        start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                infoText.setText(spannableString);
            } else {
                infoText.setText(text);
            }

        } else {
            infoText.setText(nearestMarker == null ? null : nearestMarker.getName());
        }
    }
}
