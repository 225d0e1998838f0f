/*
 * Screen for editing a recorded track: it reads the track file into a TrackEditHistory, draws the
 * segments as map polylines and the markers as map markers, and plots elevation against distance
 * with each chart entry linked back to its track point. loadElevationProfile builds the chart data
 * and stats text and posts them to the UI thread, while the drawing methods run against a
 * GoogleMap handed over by getMapAsync callbacks. startEle and endEle hold the selected range,
 * shared by the chart highlight and the map highlight polylines. Leaving always goes through
 * confirmExit, and event-bus messages report how a save went.
 */
package nz.co.lanmefen.topo.track.edit;

import app.component.IconHelper;

import app.cache.SharedInvertedTileProvider;
import app.cache.SwitchingTileProvider;

import app.billing.ConnectivityMonitor;

import prefs.PreferenceStore;

import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;

import app.track.TrackManager;

import app.map.callback.ChartSelectionHelper;
import app.map.callback.EmptyPointLabelFormatter;
import app.map.callback.SubtitleReceiver;
import app.map.callback.TrackEditStateHolder;
import app.map.callback.EditDialogClickListener;
import app.map.callback.TaskRunnable;
import app.map.callback.ZoomCeilCallback;
import app.map.callback.PolylineDrawer;

import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.DialogHelper;
import app.map2.FileHelper;
import app.map2.MapCameraHelper;
import app.map2.AppDialogHelper;
import app.map2.AnalyticsReporter;
import app.map2.ColorMapHelper;

import app.mapmarker.BaseCompassView;
import app.mapmarker.ScaleBarView;

import app.map.MapReadyHandler;

import events.AdvertisingEvent;
import app.events.ImportEvent;

import org.greenrobot.eventbus.Subscribe;

import app.data.CachingElevationFetcher;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import app.events.EventBusHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.greenrobot.eventbus.ThreadMode;

import app.map3.BaseActivity;

import ads.MainThreadBannerAd;

/**
 * Track Edit Activity
 */
public class TrackEditActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;

    @Override
    public final View getRootView() {
        return rootView;
    }

    public View rootView;
    public BaseCompassView controller;
    public ColorMapHelper iconFactory;

    public IconHelper resourceProvider;

    public FileHelper fileHelper;

    public AppViewHelper colorizer;

    public View overlayView;

    public View offlineBanner;

    public View adView;
    public View adPlaceholder;
    public TrackManager trackRepository;
    public SwitchingTileProvider storage;
    public SharedInvertedTileProvider locationHelper;
    public AnalyticsReporter alertHelper;
    public ElevationDistanceHelper distanceCalculator;
    public AppDialogHelper dialogs;
    public AppToastHelper toaster;

    public SupportMapFragment mapFragment;
    public EventBusHelper eventBus;
    public File gpxFile;
    public TextView titleText;
    public LatLng lastLatLng;
    public Float lastZoom;
    public Float defaultZoom;
    public boolean imperialUnits;
    public FloatingActionButton elevationButton;
    public FloatingActionButton altitudeButton;

    public MapCameraHelper mapState;
    public TrackEditStateHolder editHistory;
    public LineChart elevationChart;
    public TextView statsText;

    /**
     * Raw map from each track point to its chart entry, cleared and refilled on every
     * loadElevationProfile call; a point missing from the last load has no entry here.
     */
    public final LinkedHashMap entryByEle = new LinkedHashMap();
    public final HashMap<LatLngEle, Marker> markerByEle = new HashMap<>();
    public final HashMap<nz.co.lanmefen.topo.marker.model.Marker, Marker> markerByTrackMarker = new HashMap<>();

    public ArrayList polylines;
    /**
     * Set false by focusOnElevation only around its own chart highlight call.
     */
    public boolean highlightEnabled = true;
    /**
     * Polylines for the start-to-end range; set to null when elevation mode is turned off.
     */
    public ArrayList highlightPolylines;
    public boolean elevationMode;
    public LatLngEle startEle;
    public LatLngEle endEle;
    public boolean backPending;
    public boolean reloadPending;
    public Marker infoMarker;

    public PreferenceStore featureFlags;
    public ActivityRecognitionCall formatter;

    public EditText nameInput;
    public TextView summaryText;

    public ConnectivityMonitor networkMonitor;

    public MainThreadBannerAd animator;
    public ChartSelectionHelper cameraController;

    public ScaleBarView layerSelector;
    public FloatingActionButton zoomInButton;

    public CachingElevationFetcher trackingHelper;

    public boolean autoCenter = true;
    /** Cleared when a camera animation started from the chart ends or is cancelled. */
    public boolean cameraAnimating;
    public boolean followTrack;

    public SubtitleReceiver networkReceiver;

    public Boolean wasTracking;

    /**
     * Unregisters from the event bus, then removes every recorded marker from the map; the two
     * maps themselves stay filled.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);

        for (Object marker : markerByEle.values()) {
            ((Marker) marker).remove();
        }
        for (Object marker : markerByTrackMarker.values()) {
            ((Marker) marker).remove();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys act as zoom controls only while the opaque_controls preference is on: each
        // marks the camera as moving, queues a map callback (ZoomCeilCallback for up,
        // MapReadyHandler with 1 for down) and consumes the key. Any other key, or the preference
        // off, gets the default handling.
        if (featureFlags.getBoolean(R.string.opaque_controls, false)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mapState.moving = true;
                mapFragment.getMapAsync(new ZoomCeilCallback(this));
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                mapState.moving = true;
                mapFragment.getMapAsync(new MapReadyHandler(this, 1));
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The superclass is never called, so back only ever leads to confirmExit.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without ad-free status the banner is loaded while invisible and shown later by
        // onAdvertisingEvent; with it, the offline banner is hidden.
        if (networkMonitor.isAdFree()) {
            offlineBanner.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.INVISIBLE);
            animator.loadBanner(adView);
        }
        // Registered here and unregistered in onStop, so the receiver listens only while the
        // screen is started.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public final void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackEvent(ImportEvent event) {
        // Every import event clears backPending. Ordinal 8 drops the history and closes the
        // screen, 2 shows a save-error toast, 1 sets the saving title, and any other ordinal does
        // nothing more.
        backPending = false;
        switch (event.ordinal()) {
            case 8:
                editHistory.reset();
                finish();
                break;
            case 2:
                toaster.showToast(R.string.track_save_error, 2);
                break;
            case 1:
                titleText.setText(R.string.track_saving);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertisingEvent(AdvertisingEvent event) {
        // Only ordinal 2 swaps the placeholder for the ad view.
        if (event.ordinal() == 2) {
            adView.setVisibility(View.VISIBLE);
            adPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * When both ends are set, the old range polylines are removed and a fresh list started; a
     * PolylineDrawer is queued only when the ends differ, so picking the same point twice leaves
     * no range drawn.
     */
    public final void redrawHighlight() {
        if (endEle != null && startEle != null) {
            if (highlightPolylines != null) {
                for (Object polyline : highlightPolylines) ((Polyline) polyline).remove();
            }
            highlightPolylines = new ArrayList();
            if (!endEle.equals(startEle)) {
                mapFragment.getMapAsync(new PolylineDrawer(this, 0));
            }
        }
    }

    /**
     * The first call loads the file. ready stays false while the fields are filled, so isActive
     * reports false until loading finishes.
     */
    public void loadElevationProfile(CompletionListener listener) {
        // load the track file into the edit history on first use
        if (!editHistory.isActive()) {
            TrackEditHistory history = editHistory;
            List<List<LatLngEle>> lines = trackRepository.readSegments(gpxFile);
            List markers = trackRepository.readMarkers(gpxFile);
            AtomicBoolean ready = history.ready;
            ready.set(false);
            history.segments = new ArrayList<>();
            history.markers = new ArrayList<>(markers);
            // A file with no segments still gets one empty line, which updateStats then treats as
            // an empty track.
            if (lines.isEmpty()) {
                ArrayList line = history.workingLine = new ArrayList<>();
                history.segments.add(line);
            } else {
                for (List line : lines) {
                    // Each segment gets its own list copy, and workingLine ends on the last one.
                    ArrayList copy = history.workingLine = new ArrayList<>(line);
                    history.segments.add(copy);
                }
            }
            history.undoStack = new Stack<>();
            ready.set(true);
        }
        List<List<LatLngEle>> segments = editHistory.copySegments();

        entryByEle.clear();

        ArrayList<Entry> entries = new ArrayList<>();
        double distance = 0, eleGain = 0, eleLoss = 0;
        LatLngEle latLngEle0 = null;

        for (List<LatLngEle> segment : segments) {
            for (LatLngEle latLngEle : segment) {
                // The first point passes a null previous point. latLngEle0 carries across segment
                // breaks, so the gap between segments is added too and the x axis never restarts.
                // Each step is divided by 1609.34 or 1000 depending on imperial_units.
                distance += distanceCalculator.distanceWithElevation(latLngEle0, latLngEle,
                        true) / (featureFlags.getBoolean(R.string.imperial_units, false) ? 1609.34 : 1000);

                // A point with no elevation is plotted at 0, but it and the step after it are left
                // out of gain and loss.
                double elevation = latLngEle.getElevation() == null ? 0 : latLngEle.getElevation();
                // the chart may show feet, the gain and loss stay in the raw elevation unit
                double chartElevation = elevation;
                // When the boolean preference under this resource id is set, only the plotted
                // value is scaled: 100 is drawn as 328.084, while gain and loss still use 100.
                if (featureFlags.getBoolean(2131952154, false)) {
                    chartElevation = 3.28084 * elevation;
                }
                BarEntry entry = new BarEntry((float) distance, (float) chartElevation);
                entry.setData(latLngEle);
                entries.add(entry);
                entryByEle.put(latLngEle, entry);

                // A rise adds to eleGain and a drop to eleLoss, so eleLoss is zero or negative:
                // elevations 100, 120, 110 give a gain of 20 and a loss of -10.
                if (latLngEle0 != null && latLngEle0.getElevation() != null && latLngEle.getElevation() != null) {
                    eleGain += Math.max(elevation - (latLngEle0.getElevation()), 0);
                    eleLoss += Math.min(0, elevation - (latLngEle0.getElevation()));
                }
                latLngEle0 = latLngEle;
            }
        }

        // The point count is every point of every segment.
        updateStats(distance, eleGain, eleLoss, entries.size());

        LineDataSet dataSet = new LineDataSet(entries, "elevation");
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.track_edit_elevation_chart_fill));
        dataSet.setColor(ContextCompat.getColor(this, R.color.elevationLine));
        dataSet.setHighLightColor(ContextCompat.getColor(this, R.color.elevationLine));
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(0f);

        // remove the values above the points
        dataSet.setValueFormatter(new EmptyPointLabelFormatter());

        LineData lineData = new LineData(dataSet);

        // The chart data and listener are handed to runOnUiThread in a TaskRunnable rather than
        // applied here.
        runOnUiThread(new TaskRunnable(this, lineData, listener, 0));
    }

    /**
     * Highlights whichever of startEle and endEle has a chart entry, and clears the highlight when
     * neither has one, for example when both are null.
     */
    public final void highlightSelected() {
        List<Highlight> highlights = new ArrayList<>();
        Entry startPoint = (Entry) entryByEle.get(startEle);
        if (startPoint != null) {
            highlights.add(new Highlight(startPoint.getX(), startPoint.getY(), 0));
        }
        Entry endPoint = (Entry) entryByEle.get(endEle);
        if (endPoint != null) {
            highlights.add(new Highlight(endPoint.getX(), endPoint.getY(), 0));
        }
        if (highlights.isEmpty()) {
            elevationChart.highlightValues(null);
        } else {
            Highlight[] array = new Highlight[highlights.size()];
            array = highlights.toArray(array);
            elevationChart.highlightValues(array);
        }

    }

    /**
     * Leaves the text unchanged unless the history is active with segments, and clears it when the
     * first segment is empty. The loss is formatted as an absolute value.
     */
    public void updateStats(double km, double positive, double negative, int points) {
        if (editHistory.isActive() && !editHistory.copySegments().isEmpty()) {
            if (editHistory.copySegments().get(0).isEmpty()) {
                statsText.setText(null);
            } else {

                String unit = featureFlags.getBoolean(R.string.imperial_units, false) ? "mi" : "km";
                String positiveFormatted = formatter.formatDistanceFeet(positive,
                        R.string.elevation_gain_imperial, R.string.elevation_gain_metric);
                String negativeFormatted = formatter.formatDistanceFeet(Math.abs(negative),
                        R.string.elevation_gain_imperial, R.string.elevation_gain_metric);

                // Locale.ENGLISH keeps a dot as the decimal sign: 12.345 km with 150 points shows
                // 12.3 km and ends with ○ 150.
                String stats = String.format(Locale.ENGLISH, (char) 0x25b7 + "%.1f %s; "
                                + (char) 0x25b3 + "%s; " + (char) 0x25bd + "%s - ○ %d",
                        km, unit, positiveFormatted, negativeFormatted, points);
                statsText.setText(stats);
            }
        }
    }

    /**
     * Does nothing while a back is pending or no history is loaded. With recorded undo steps a
     * confirmation dialog decides what follows; with none, the history is dropped and the screen
     * closes at once.
     */
    public final void confirmExit() {
        if (!backPending && editHistory.isActive()) {
            if (!editHistory.undoStack.isEmpty()) {
                dialogs.styleAndShow(DialogHelper.buildDialog(this, R.string.confirmEditTrack, R.string.editTrack_exit,
                        new EditDialogClickListener(this), null, null));
            } else {
                editHistory.reset();
                finish();
            }
        }
    }

    /**
     * Leaving elevation mode clears the range, so startEle is saved and restored, and
     * imperialUnits is forced false; outside that mode it simply flips. The altitude button tint
     * then shows the state.
     */
    public final void toggleUnits() {
        if (this.elevationMode) {
            LatLngEle selection = startEle;
            toggleElevationMode();
            startEle = selection;
            this.imperialUnits = false;
        } else {
            this.imperialUnits = !this.imperialUnits;
        }
        if (this.imperialUnits) {
            colorizer.tintDrawables(R.color.elevationLine, this.altitudeButton.getDrawable());
        } else {
            colorizer.tintDrawables(R.color.md_blue_700, this.altitudeButton.getDrawable());
        }
    }

    /**
     * Turning the mode off removes the range polylines, both ends and the chart highlight; turning
     * it on only retints the button.
     */
    public final void toggleElevationMode() {
        this.elevationMode = !this.elevationMode;
        if (this.elevationMode) {
            colorizer.tintDrawables(R.color.elevationLine, this.elevationButton.getDrawable());
        } else {
            colorizer.tintDrawables(R.color.md_blue_700, this.elevationButton.getDrawable());
            if (highlightPolylines != null) {
                for (Object polyline : highlightPolylines) ((Polyline) polyline).remove();
                highlightPolylines = null;
            }
            startEle = null;
            endEle = null;
            elevationChart.highlightValue(null);
        }
    }

    /**
     * Replaces every track polyline with one purple line per copied segment, 5 dp wide at the top
     * z index; an empty segment still adds a polyline without points.
     */
    public final void drawTrackLines(GoogleMap map) {
        // Clear existing polylines
        if (polylines != null) {
            for (Object polyline : polylines) {
                ((Polyline) polyline).remove();
            }
        }
        polylines = new ArrayList();

        List<List<LatLngEle>> segments = editHistory.copySegments();
        for (List<LatLngEle> segment : segments) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .color(ContextCompat.getColor(this, R.color.trackLinePurple))
                    .width(colorizer.dpToPx(5)).zIndex(Float.MAX_VALUE);

            for (LatLngEle latLngEle : segment) {
                polylineOptions.add(latLngEle.getLatLng());
            }
            polylines.add(map.addPolyline(polylineOptions));
        }
    }

    /**
     * Skips points without a chart entry. Otherwise it highlights the entry, centres the chart on
     * it over 300 ms, and hides and forgets any open info marker.
     */
    public final void focusOnElevation(LatLngEle latLngEle, boolean animate) {
        Entry entry = (Entry) entryByEle.get(latLngEle);
        if (entry != null) {
            this.autoCenter = animate;
            highlightEnabled = false;
            elevationChart.highlightValue(entry.getX(), 0);
            highlightEnabled = true;
            elevationChart.centerViewToAnimated(entry.getX(), entry.getY(), YAxis.AxisDependency.LEFT, 300);

            if (infoMarker != null) {
                infoMarker.hideInfoWindow();
                infoMarker = null;
            }
        }
    }

    /**
     * Adds a small white circle centred on the point, tags it with the point and records it in
     * markerByEle.
     */
    public final void addElevationMarker(GoogleMap map, LatLngEle latLngEle) {
        Marker elevationMarker = map.addMarker(new MarkerOptions()
                .zIndex(Float.MAX_VALUE) // Ensure it's on top of other map elements
                .position(latLngEle.getLatLng())
                .icon(iconFactory.getScaledIcon(R.drawable.tiny_circle, android.R.color.white, 1.0f))
                .anchor(0.5f, 0.5f));

        // Set this marker to be tagged with LatLngEle details
        elevationMarker.setTag(latLngEle);
        markerByEle.put(latLngEle, elevationMarker);
    }

    /**
     * Adds the track marker as a titled, translucent map marker tagged with its model, records it
     * and keeps it as infoMarker for focusOnElevation to clear.
     */
    public final void addPointMarker(GoogleMap map, nz.co.lanmefen.topo.marker.model.Marker marker) {

        infoMarker = map.addMarker(new MarkerOptions()
                .zIndex(Float.MAX_VALUE) // Ensure it's on top of other map elements
                .title(marker.getName())
                .position(new LatLng(marker.getLatitude(), marker.getLongitude()))
                .icon(iconFactory.getScaledIcon(R.drawable.map_digital, R.color.md_blue_700, 1.2f))
                .alpha(0.8f));
        infoMarker.setTag(marker);
        markerByTrackMarker.put(marker, infoMarker);
    }

    /**
     * Passed by loadElevationProfile into the UI-thread task.
     */
    public interface CompletionListener {
        void onComplete();
    }

}
