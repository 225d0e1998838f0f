/*
 * Drives a track-editing screen. onCreate makes this activity's injector the current one while
 * init_ gathers shared helpers, intent extras and saved flags, then calls the superclass and sets
 * the layout. bindViews looks up views by id and attaches click handlers that change the edit
 * history, whose segments, markers and undo stack sit in a static holder that outlasts one
 * activity instance. The delete, elevation and split handlers take the history's ready flag with
 * compareAndSet before touching segments and release it when done, except that the elevation
 * refresh keeps it held while its task runs. Profile reloads are submitted through
 * Analytics.execute, stat updates are posted to the main thread, and onMapReady configures a
 * GoogleMap and hands it to the compass view.
 */
package nz.co.lanmefen.topo.track.edit;

import app.component.IconHelper;

import app.billing.ConnectivityMonitor;

import app.data.CachingElevationFetcher;

import app.geo.CameraMoveHandler;

import storage.NetworkHelper2;
import storage.StorageHelper;

import app.location.ActivityInjector;
import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;

import app.map.callback.AddTrackPointCallback;
import app.map.callback.AltitudeAxisFormatter;
import app.map.callback.ArrayFunctionListener;
import app.map.callback.CameraIdleListener;
import app.map.callback.ChartSelectionHelper;
import app.map.callback.ChartValueListener;
import app.map.callback.DispatchRunnable;
import app.map.callback.DistanceAxisFormatter;
import app.map.callback.EditTrackMapReadyCallback;
import app.map.callback.ElevationPointTask;
import app.map.callback.InsetsCompleteListener;
import app.map.callback.LoadCompleteListener;
import app.map.callback.MapActionCallback;
import app.map.callback.MapFocusCallback;
import app.map.callback.MapMarkerCallback;
import app.map.callback.MapPositionCallback;
import app.map.callback.MapReadyHandler;
import app.map.callback.AddMarkerCallback;
import app.map.callback.MultiCallback;
import app.map.callback.PolygonCameraListener;
import app.map.callback.SubtitleReceiver;
import app.map.callback.SwitchRunnable;
import app.map.callback.TrackEditStateHolder;
import app.map.callback.ZoomCeilCallback;


import app.map2.AnalyticsReporter;
import app.map2.AppDialogHelper;
import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.FileHelper;
import app.map2.MapCameraHelper;
import app.map2.ViewHelper;

import app.mapmarker.InflatedElevationMarkerView;
import app.mapmarker.BaseCompassView;
import app.mapmarker.ScaleBarView;

import app.track.SaveTrackTask;
import app.track.TrackManager;

import app.trackmap.MapReadyCallback;
import app.trackmap.MapTaskRunnable;

import background.Analytics;
import background.MainThread;

import ads.MainThreadBannerAd;

import prefs.PreferenceStore;

import views.ViewFinder;
import views.Injectable;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlayOptions;
import app.events.EventBusHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.purchase.PurchaseActivity_;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class EditTrackActivity_ extends TrackEditActivity
        implements ViewFinder, Injectable {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * onCreate makes this notifier current while init_ runs, and each setContentView overload
     * notifies it once the superclass has installed the layout.
     */
    public final ActivityInjector onViewChangedNotifier_ = new ActivityInjector(3);

    /**
     * Static, so it takes the activity as a parameter; it shows the overlay, leaves every gesture
     * except tilt enabled, and hides the map's own toolbar, location button and compass.
     */
    public static void onMapReady(final EditTrackActivity_ editTrackActivity_, GoogleMap googleMap) {
        editTrackActivity_.overlayView.setVisibility(View.VISIBLE);

        UiSettings settings = googleMap.getUiSettings();
        settings.setAllGesturesEnabled(true);
        settings.setTiltGesturesEnabled(false);
        settings.setMapToolbarEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setCompassEnabled(false);

        // When this preference is off the base map is MAP_TYPE_NONE, so only the tile overlays
        // added below are drawn.
        if (editTrackActivity_.featureFlags.getBoolean(2131952157, true)) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        }

        // storage's tiles sit at zIndex 1 and the optional locationHelper tiles at zIndex 2, so
        // the second layer draws above the first.
        googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(editTrackActivity_.storage).zIndex(1.0f));

        if (editTrackActivity_.featureFlags.getBoolean(2131952165, true)) {
            googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(editTrackActivity_.locationHelper).zIndex(2.0f));
        }
        googleMap.setOnMapClickListener(new PolygonCameraListener(editTrackActivity_, googleMap));
        googleMap.setOnMarkerClickListener(new app.geo.MarkerClickHandler(editTrackActivity_));
        googleMap.setOnCameraMoveListener(new CameraMoveHandler(editTrackActivity_));
        googleMap.setOnCameraIdleListener(new CameraIdleListener(editTrackActivity_));

        // The compass view gets the map only after the overlays and listeners are in place, and is
        // then invalidated so it redraws with it.
        editTrackActivity_.controller.map = googleMap;
        editTrackActivity_.controller.invalidate();
        editTrackActivity_.layerSelector.setMap(googleMap, false);
    }

    /**
     * Runs while onCreate has made onViewChangedNotifier_ the current injector. Every helper is
     * fetched before super.onCreate at the end, so the superclass's onCreate already sees them,
     * along with the intent extras and the restored flags.
     */
    private void init_(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        colorizer = AppViewHelper.getInstance(this);
        iconFactory = ColorMapHelper.getInstance(this);
        trackRepository = TrackManager.getInstance(this);
        storage = StorageHelper.getInstance(this);
        locationHelper = NetworkHelper2.getInstance(this);
        fileHelper = FileHelper.getInstance(this);
        featureFlags = PreferenceStore.getInstance(this);
        colorizer = AppViewHelper.getInstance(this);
        distanceCalculator = ElevationDistanceHelper.getInstance(this);
        trackingHelper = CachingElevationFetcher.getInstance(this);
        // The holder is a static single instance created on first use, built from the application
        // context while no injector is current, and the previous injector is put back afterwards.
        // Later activity instances reuse the same instance, so edits survive recreation of the
        // screen.
        if(TrackEditStateHolder.instance == null){
           ActivityInjector savedComponentInjector2 = ActivityInjector.current;
            ActivityInjector.current = null;
            Context appContext = getApplicationContext();
            TrackEditStateHolder.instance = new TrackEditStateHolder();
            ElevationDistanceHelper.getInstance(appContext);
            ActivityInjector.current = savedComponentInjector2;
        }
        editHistory = TrackEditStateHolder.instance;
        toaster = AppToastHelper.getInstance(this);
        dialogs = AppDialogHelper.getInstance(this);
        eventBus = EventBusHelper.getInstance(this);
        formatter = ActivityRecognitionCall.getInstance(this);
        networkMonitor = ConnectivityMonitor.getInstance(this);
        animator = MainThreadBannerAd.create(this);
        resourceProvider = IconHelper.getInstance(this);
        alertHelper = AnalyticsReporter.getInstance(this);
        // Unlike the shared history, camera state is a fresh MapCameraHelper for each activity
        // instance.
        this.mapState = new MapCameraHelper();
        // Extras are read before saved state, and either one leaves a field untouched when its key
        // is absent.
        loadIntentExtras();
        // Only on recreation do reloadPending and backPending come back, under the same keys
        // onSaveInstanceState writes; on a fresh start they keep their field defaults.
        if (savedInstanceState != null) {
            reloadPending = savedInstanceState.getBoolean("initialised");
            backPending = savedInstanceState.getBoolean("saving");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous current injector is saved and restored around init_, so the swap covers
        // only this activity's setup. setContentView comes last, after super.onCreate has run
        // inside init_.
        ActivityInjector previousActivityInjector_ = ActivityInjector.current;
        ActivityInjector.current = onViewChangedNotifier_;
        init_(savedInstanceState);
        ActivityInjector.current = previousActivityInjector_;
        setContentView(2131558432);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the two flags under the keys init_ reads back, so a save that was pending
        // (backPending) still makes the guarded buttons return early after recreation.
        super.onSaveInstanceState(outState);
        outState.putBoolean("initialised", reloadPending);
        outState.putBoolean("saving", backPending);
    }

    @Override
    public final void loadElevationProfile(final CompletionListener listener) {
        // The superclass's load runs inside an Analytics.Task passed to Analytics.execute instead
        // of directly on the caller's thread. Any Throwable it raises is handed to the default
        // uncaught exception handler for the current thread.
        Analytics.execute(new Analytics.Task("fetch", "fetch", 0L) {
            @Override
            public final void run() {
                try {
                    EditTrackActivity_.super.loadElevationProfile(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public final void updateStats(final double distance, final double elevation, final double descent, final int duration) {
        // Posting through MainThread.post lets any thread call this. The superclass update runs
        // later on the posted runnable, using the four values captured as finals.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                EditTrackActivity_.super.updateStats(distance, elevation, descent, duration);
            }
        });
    }

    /**
     * Each setContentView overload notifies onViewChangedNotifier_ with this activity only after
     * the superclass has installed the layout, so lookups see the new view hierarchy.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        // Replacing the intent re-reads its extras. Keys missing from the new intent leave the
        // values taken from the earlier one in place.
        super.setIntent(newIntent);
        loadIntentExtras();
    }
    public final void loadIntentExtras() {
        // Each extra is optional, but a key that is present must hold the type cast here or the
        // cast throws. The save handler reads wasTracking with Boolean.TRUE.equals, so a missing
        // "activate" counts as false.
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            if (extras.containsKey("file")) {
                this.gpxFile = ((File)(extras.getSerializable("file")));
            }
            if (extras.containsKey("position")) {
                this.lastLatLng = ((LatLng)(extras.getParcelable("position")));
            }
            if (extras.containsKey("zoom")) {
                this.lastZoom = ((Float)(extras.getSerializable("zoom")));
            }
            if (extras.containsKey("bearing")) {
                this.defaultZoom = ((Float)(extras.getSerializable("bearing")));
            }
            if (extras.containsKey("activate")) {
                this.wasTracking = ((Boolean)(extras.getSerializable("activate")));
            }
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Every view is looked up through the ViewFinder by id. A button missing from the layout is
     * null and simply gets no listener. nameInput, titleText, overlayView and elevationChart are
     * used later without null checks, so the layout must contain them.
     */
    @Override
    public final void bindViews(ViewFinder hasViews) {
        rootView = hasViews.findView(2131362348);
        nameInput = ((EditText) hasViews.findView(2131362240));
        titleText = ((TextView) hasViews.findView(2131362241));
        overlayView = hasViews.findView(2131362164);
        CardView chartCard = ((CardView) hasViews.findView(2131362096));
        elevationChart = ((LineChart) hasViews.findView(2131361972));
        statsText = ((TextView) hasViews.findView(2131362167));
        summaryText = ((TextView) hasViews.findView(2131362062));
        elevationButton = ((FloatingActionButton) hasViews.findView(2131362380));
        controller = ((BaseCompassView) hasViews.findView(2131361984));
        offlineBanner = hasViews.findView(2131361895);
        adView = hasViews.findView(2131361894);
        adPlaceholder = hasViews.findView(2131362008);
        layerSelector = (ScaleBarView) hasViews.findView(2131362360);

        zoomInButton = ((FloatingActionButton) hasViews.findView(2131362051));
        altitudeButton = ((FloatingActionButton) hasViews.findView(2131362199));
        View saveButton = hasViews.findView(2131362356);
        View exitButton = hasViews.findView(2131361936);
        View addButton = hasViews.findView(2131361896);
        View markerButton = hasViews.findView(2131362165);
        View deleteButton = hasViews.findView(2131362009);
        View revertButton = hasViews.findView(2131362341);
        View mapButton = hasViews.findView(2131362211);
        View satelliteButton = hasViews.findView(2131362127);
        View ceilButton = hasViews.findView(2131362528);
        View floorButton = hasViews.findView(2131362529);
        View focusButton = hasViews.findView(2131362527);
        View splitButton2 = hasViews.findView(2131362411);
        // Ignored while a save is pending or the history is inactive. Setting backPending before
        // the task is submitted makes later taps on this and the other guarded buttons return
        // early.
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    if (editTrackActivity_.backPending || !editTrackActivity_.editHistory.isActive()) {
                        return;
                    }
                    // The loop acts on the first segment that has points. With segments [[], [p1]]
                    // the empty one is skipped and p1's segment starts the save. Null segments, or
                    // only empty ones, fall through to the message set after the loop.
                    List<List<LatLngEle>> segments = editTrackActivity_.editHistory.segments;
                    if (segments != null) {
                        // Saving needs at least one segment that has points
                        for (List<LatLngEle> segment : segments) {
                            if (!segment.isEmpty()) {
                                // A name that is blank after trimming leaves backPending false and
                                // puts a message in titleText. The text watcher set up below
                                // clears it as soon as the name is edited.
                                if (TextUtils.isEmpty(ViewHelper.getTrimmedText(editTrackActivity_.nameInput))) {
                                    editTrackActivity_.titleText.setText(2131951816);
                                    return;
                                }
                                editTrackActivity_.backPending = true;
                                TrackManager trackManager = editTrackActivity_.trackRepository;
                                File file = editTrackActivity_.gpxFile;
                                String name = ViewHelper.getTrimmedText(editTrackActivity_.nameInput);
                                // The markers go into a new ArrayList, so later additions to or
                                // removals from the history's marker list don't change what the
                                // task saves; the segments come from copySegments. The whole save
                                // runs as a SaveTrackTask through Analytics.execute.
                                ArrayList trackSegments = editTrackActivity_.editHistory.copySegments();
                                TrackEditHistory trackEditHistory = editTrackActivity_.editHistory;
                                ArrayList markers = new ArrayList<>();
                                if (trackEditHistory.markers != null) {
                                    markers.addAll(trackEditHistory.markers);
                                }
                                boolean activate = Boolean.TRUE.equals(editTrackActivity_.wasTracking);
                                Analytics.execute(new SaveTrackTask(trackManager, file, name, trackSegments, markers, activate));
                                return;
                            }
                        }
                    }
                    editTrackActivity_.titleText.setText(2131951801);
                }
            });
        }
        if (exitButton != null) {
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_.this.confirmExit();
                }
            });
        }
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like the other editing buttons, this does nothing while saving or when the
                    // history is inactive. Elevation mode is left first, then the point is added
                    // by a callback once the map is available.
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    if (editTrackActivity_.backPending || !editTrackActivity_.editHistory.isActive() ) {
                        return;
                    }
                    if (editTrackActivity_.elevationMode) {
                        editTrackActivity_.toggleElevationMode();
                    }
                    editTrackActivity_.mapFragment.getMapAsync(new AddTrackPointCallback(editTrackActivity_));
                }
            });
        }
        if (markerButton != null) {
            markerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    if (editTrackActivity_.elevationMode) {
                        editTrackActivity_.toggleElevationMode();
                    }
                    editTrackActivity_.mapFragment.getMapAsync(new MapMarkerCallback(editTrackActivity_, 0));
                }
            });
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handles three cases in order: a point or range chosen in elevation mode, a
                    // single selected track point (startEle) outside it, or the open info marker.
                    // Each changes the history only after taking the ready flag with
                    // compareAndSet; if another edit holds the flag, the history is left as it is.
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    if (editTrackActivity_.backPending || !editTrackActivity_.editHistory.isActive()) {
                        return;
                    }
                    if (editTrackActivity_.elevationMode) {
                        TrackEditHistory trackEditHistory = editTrackActivity_.editHistory;
                        LatLngEle latLngEle = editTrackActivity_.startEle;
                        LatLngEle latLngEle2 = editTrackActivity_.endEle;
                        AtomicBoolean atomicBoolean = trackEditHistory.ready;
                        // Stays the immutable empty list unless the flag is taken and both ends
                        // are set. In that case the marker cleanup and profile reload below still
                        // run but remove nothing.
                        List<List<LatLngEle>> removedRanges = Collections.emptyList();
                        if (atomicBoolean.compareAndSet(true, false)) {
                            try {
                                if (latLngEle != null && latLngEle2 != null) {
                                    removedRanges = new ArrayList<>();
                                    List<LatLngEle> range = new ArrayList<>();
                                    // When start and end are the same point, it is removed by
                                    // equals from every segment that contains it, each removal
                                    // with its own DELETE entry. The same range list is added to
                                    // removedRanges once per match.
                                    if (latLngEle.equals(latLngEle2)) {
                                        for (List<LatLngEle> segment : trackEditHistory.segments) {
                                            int indexOf = segment.indexOf(latLngEle);
                                            if (indexOf >= 0) {
                                                trackEditHistory.undoStack.add(TrackEditAction.create(TrackEditAction.Type.DELETE, segment, indexOf, latLngEle));
                                                segment.remove(indexOf);
                                                removedRanges.add(range);
                                                range.add(latLngEle);
                                            }
                                        }
                                    } else {
                                        // Cut out every point from one selected point to the other, across segments
                                        List<LatLngEle> startSegment = new ArrayList<>();
                                        // Ends are matched by identity (==), and either one may
                                        // come first in track order. The first end met records its
                                        // index and segment, turns inside on, and is removed; the
                                        // second end is removed and turns inside off. Example:
                                        // A=[a0,a1,a2], B=[b0,b1] with ends a1 and b0 gives
                                        // removedRanges [[a1,a2],[b0]], A=[a0], B=[b1],
                                        // startSegment A, startIndex 1.
                                        int startIndex = -1;
                                        boolean inside = false;
                                        for (List<LatLngEle> segment : trackEditHistory.segments) {
                                            ListIterator<LatLngEle> iterator = segment.listIterator();
                                            while (iterator.hasNext()) {
                                                LatLngEle latLngEle3 = iterator.next();
                                                if (latLngEle3 == latLngEle || latLngEle3 == latLngEle2) {
                                                    if (!inside) {
                                                        // nextIndex()-1 is the index of the element next()
                                                        // just returned, read before that element is
                                                        // removed.
                                                        startIndex = iterator.nextIndex() - 1;
                                                        startSegment = segment;
                                                    } else {
                                                        range.add(latLngEle3);
                                                        removedRanges.add(range);
                                                        iterator.remove();
                                                    }
                                                    inside = !inside;
                                                }
                                                if (inside) {
                                                    range.add(latLngEle3);
                                                    iterator.remove();
                                                }
                                            }
                                            // A range still open at the end of a segment is stored
                                            // as that segment's part. range is renewed for each
                                            // segment, so removedRanges holds one list per segment
                                            // touched.
                                            if (inside) {
                                                removedRanges.add(range);
                                            }
                                            range = new ArrayList<>();
                                        }
                                        // A single DELETE entry covers the whole cut, carrying the
                                        // start segment, the start index and the per-segment
                                        // parts.
                                        trackEditHistory.undoStack.add(new TrackEditAction(TrackEditAction.Type.DELETE, startSegment, startIndex, null, null, null, removedRanges, null, null, -1, null));
                                    }
                                }
                            } finally {
                                // Released in finally, so an exception during the cut cannot leave
                                // the flag cleared.
                                atomicBoolean.set(true);
                            }
                        }
                        // Map markers for the removed points are taken out of markerByEle and off
                        // the map after the flag is released. The profile then reloads and
                        // elevation mode is left.
                        for (List<LatLngEle> list : removedRanges) {
                            for (LatLngEle latLngEle3 : list) {
                                Marker remove = editTrackActivity_.markerByEle.remove(latLngEle3);
                                if (remove != null) {
                                    remove.remove();
                                }
                            }
                        }
                        editTrackActivity_.loadElevationProfile(new ArrayFunctionListener(editTrackActivity_));
                        editTrackActivity_.toggleElevationMode();
                        return;
                    }
                    // Outside elevation mode with a point selected, only its first match (by
                    // equals) in the first segment containing it is removed. The profile reloads
                    // only if something was removed. The point's marker, the chart highlight and
                    // startEle are cleared even when the flag was busy.
                    LatLngEle latLngEle4 = editTrackActivity_.startEle;
                    if (latLngEle4 != null) {
                        TrackEditHistory trackEditHistory2 = editTrackActivity_.editHistory;
                        AtomicBoolean atomicBoolean = trackEditHistory2.ready;
                        if (atomicBoolean.compareAndSet(true, false)) {
                            boolean deleted = false;
                            try {
                                for (List<LatLngEle> list3 : trackEditHistory2.segments) {
                                    int indexOf = list3.indexOf(latLngEle4);
                                    if (indexOf >= 0) {
                                        trackEditHistory2.undoStack.add(TrackEditAction.create(TrackEditAction.Type.DELETE, list3, indexOf, latLngEle4));
                                        list3.remove(indexOf);
                                        deleted = true;
                                        break;
                                    }
                                }
                            } finally {
                                atomicBoolean.set(true);
                            }
                            if (deleted) {
                                editTrackActivity_.loadElevationProfile(new MultiCallback(editTrackActivity_));
                            }
                        }
                        Marker remove2 = editTrackActivity_.markerByEle.remove(editTrackActivity_.startEle);
                        if (remove2 != null) {
                            remove2.remove();
                        }
                        editTrackActivity_.elevationChart.highlightValue(null);
                        editTrackActivity_.startEle = null;
                        return;
                    }
                    // With no point selected, the info marker's tag is the track marker model,
                    // which leaves markerByTrackMarker at once. A DELETE entry holding only that
                    // marker is pushed only when the flag could be taken and the history actually
                    // held the marker. The map marker is removed in every case.
                    Marker marker = editTrackActivity_.infoMarker;
                    if (marker != null) {
                        nz.co.lanmefen.topo.marker.model.Marker marker3 = (nz.co.lanmefen.topo.marker.model.Marker) marker.getTag();
                        editTrackActivity_.markerByTrackMarker.remove(marker3);
                        TrackEditHistory trackEditHistory3 = editTrackActivity_.editHistory;
                        AtomicBoolean atomicBoolean2 = trackEditHistory3.ready;
                        if (atomicBoolean2.compareAndSet(true, false)) {
                            if (trackEditHistory3.markers.remove(marker3)) {
                                trackEditHistory3.undoStack.add(new TrackEditAction(TrackEditAction.Type.DELETE, null, -1, null, null, marker3, null, null, null, -1, null));
                            }
                            atomicBoolean2.set(true);
                        }
                        editTrackActivity_.infoMarker.remove();
                        editTrackActivity_.infoMarker = null;
                    }
                }
            });
        }
        if (revertButton != null) {
            revertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo is refused while saving or when the history is inactive, and an empty
                    // undo stack only shows a toast.
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    if (editTrackActivity_.backPending || !editTrackActivity_.editHistory.isActive()) {
                        return;
                    }
                    if (editTrackActivity_.editHistory.undoStack.isEmpty()) {
                        editTrackActivity_.toaster.showToast(2131951806, 1);
                        return;
                    }
                    TrackEditAction undo = editTrackActivity_.editHistory.undo();
                    // The branches key on the ordinal of the action's type, so they follow the
                    // declaration order of TrackEditAction.Type, and reordering its constants
                    // changes which branch runs. Ordinals not handled here, such as 3, do no map
                    // work but still get the profile reload and selection reset below.
                    int ordinal = undo.type.ordinal();
                    Marker remove = null;
                    HashMap<nz.co.lanmefen.topo.marker.model.Marker, Marker> markerByTrackMarker = editTrackActivity_.markerByTrackMarker;
                    HashMap<LatLngEle, Marker> markerByEle = editTrackActivity_.markerByEle;
                    LatLngEle latLngEle = undo.point;
                    nz.co.lanmefen.topo.marker.model.Marker tag = undo.marker;
                    // Ordinal 0 takes the action's marker off the map. A track-marker action looks
                    // its marker up without removing the map entry, while a point action removes
                    // its entry from markerByEle.
                    if (ordinal == 0) {
                        if (tag != null) {
                            Marker marker = markerByTrackMarker.get(tag);
                            if (marker != null) {
                                remove = marker;
                            }
                        } else {
                            Marker marker2 = markerByEle.remove(latLngEle);
                            if (marker2 != null) {
                                remove = marker2;
                            }
                        }
                        if (remove != null) {
                            remove.remove();
                        }
                    } else if (ordinal == 1) {
                        if (tag != null) {
                            editTrackActivity_.mapFragment.getMapAsync(new AddMarkerCallback(editTrackActivity_, undo));
                        } else if (undo.parts != null) {
                            editTrackActivity_.mapFragment.getMapAsync(new MapTaskRunnable(1, editTrackActivity_, undo));
                        } else {
                            editTrackActivity_.mapFragment.getMapAsync(new ElevationPointTask(0, editTrackActivity_, undo));
                        }
                    } else if (ordinal == 2) {
                        if (tag != null) {
                            Marker marker3 = markerByTrackMarker.get(tag);
                            if (marker3 != null) {
                                marker3.setPosition(undo.oldPoint.getLatLng());
                            }
                        } else {
                            Marker marker5 = markerByEle.remove(latLngEle);
                            if (marker5 != null) {
                                remove = marker5;
                            }
                            if (remove != null) {
                                remove.remove();
                            }
                            editTrackActivity_.mapFragment.getMapAsync(new EditTrackMapReadyCallback(editTrackActivity_, undo));
                        }
                    } else if (ordinal == 4) {
                        editTrackActivity_.mapFragment.getMapAsync(new MapReadyCallback(editTrackActivity_, undo, 1));
                    }
                    // After any undo the profile reloads, the selected point and the chart
                    // highlight are cleared, and elevation mode is left.
                    editTrackActivity_.loadElevationProfile(new app.trackmap.MarkerClickHandler(editTrackActivity_));
                    editTrackActivity_.startEle = null;
                    editTrackActivity_.elevationChart.highlightValue(null);
                    if (editTrackActivity_.elevationMode) {
                        editTrackActivity_.toggleElevationMode();
                    }
                }
            });
        }
        if (mapButton != null) {
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    if (!editTrackActivity_.backPending) {
                        if (editTrackActivity_.editHistory.isActive()) {
                            // startEle is saved and restored around toggleElevationMode, so
                            // leaving elevation mode keeps the selected point for the map action.
                            if (editTrackActivity_.elevationMode) {
                                LatLngEle latLngEle = editTrackActivity_.startEle;
                                editTrackActivity_.toggleElevationMode();
                                editTrackActivity_.startEle = latLngEle;
                            }
                            editTrackActivity_.mapFragment.getMapAsync(new MapActionCallback(editTrackActivity_, 0));
                        }
                    }
                }
            });
        }
        if (satelliteButton != null) {
            satelliteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    if (!editTrackActivity_.backPending) {
                        if (editTrackActivity_.editHistory.isActive()) {
                            // Uses the same selection-preserving toggle as the map button before
                            // MapReadyHandler runs.
                            if (editTrackActivity_.elevationMode) {
                                LatLngEle latLngEle = editTrackActivity_.startEle;
                                editTrackActivity_.toggleElevationMode();
                                editTrackActivity_.startEle = latLngEle;
                            }
                            editTrackActivity_.mapFragment.getMapAsync(new MapReadyHandler(editTrackActivity_, 0));
                        }
                    }
                }
            });
        }
        if (elevationButton != null) {
            elevationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_.this.toggleElevationMode();
                }
            });
        }
        if (zoomInButton != null) {
            zoomInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refreshes elevations for the selection. That is the start point alone when
                    // there is no different end, otherwise every point from one end to the other
                    // across segments, with both ends included. Example: [p0,p1,p2,p3] with ends
                    // p1 and p2: p1 turns z on and is added, then p2 is added while z is still on
                    // and turns it off, giving [p1,p2].
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    TrackEditHistory trackEditHistory = editTrackActivity_.editHistory;
                    LatLngEle latLngEle = editTrackActivity_.startEle;
                    LatLngEle latLngEle2 = editTrackActivity_.endEle;
                    List<LatLngEle> emptyList = Collections.emptyList();
                    if (latLngEle != null) {
                        // The ready flag stays cleared while the elevation update runs.
                        if (trackEditHistory.ready.compareAndSet(true, false)) {
                            ArrayList arrayList = new ArrayList();
                            if (!latLngEle.equals(latLngEle2) && latLngEle2 != null) {
                                boolean z = false;
                                for (List<LatLngEle> list : trackEditHistory.segments) {
                                    for (LatLngEle latLngEle3 : list) {
                                        if (latLngEle3 == latLngEle || latLngEle3 == latLngEle2) {
                                            if (z) {
                                                arrayList.add(latLngEle3);
                                            }
                                            z = !z;
                                        }
                                        if (z) {
                                            arrayList.add(latLngEle3);
                                        }
                                    }
                                }
                                emptyList = arrayList;
                            } else {
                                arrayList.add(latLngEle);
                                emptyList = arrayList;
                            }
                            if (!emptyList.isEmpty()) {
                                // Before the update, an ELEVATION entry records each point's
                                // current elevation keyed by its LatLng. Points sharing a LatLng
                                // keep only the last one's value.
                                HashMap hashMap = new HashMap();
                                for (LatLngEle latLngEle4 : emptyList) {
                                    hashMap.put(latLngEle4.getLatLng(), latLngEle4.getElevation());
                                }
                                trackEditHistory.undoStack.add(new TrackEditAction(TrackEditAction.Type.ELEVATION, null, -1, null, null, null, null, hashMap, null, -1, null));
                            } else {
                                // Nothing to fetch: the flag is given back.
                                trackEditHistory.ready.set(true);
                            }
                        }
                    }
                    // If there is no start point or the flag was busy, the list is still empty and
                    // nothing happens. Otherwise the icon and pulse animation change before
                    // SwitchRunnable is submitted with the points.
                    if (!(emptyList.isEmpty())) {
                        editTrackActivity_.zoomInButton.setImageDrawable(ContextCompat.getDrawable(editTrackActivity_, 2131230967));
                        editTrackActivity_.zoomInButton.startAnimation(AnimationUtils.loadAnimation(editTrackActivity_, R.anim.button_pulse));
                        Analytics.execute(new SwitchRunnable(0, editTrackActivity_, emptyList));
                    }
                }
            });
        }
        if (ceilButton != null) {
            ceilButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    // mapState.moving is already true when the queued camera callback runs,
                    // because it is set before getMapAsync.
                    editTrackActivity_.mapState.moving = true;
                    editTrackActivity_.mapFragment.getMapAsync(new ZoomCeilCallback(editTrackActivity_));
                }
            });
        }
        if (floorButton != null) {
            floorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    // Same ordering as the ceiling button, but with the map-package
                    // MapReadyHandler.
                    editTrackActivity_.mapState.moving = true;
                    editTrackActivity_.mapFragment.getMapAsync(new app.map.MapReadyHandler(editTrackActivity_, 1));
                }
            });
        }
        if (focusButton != null) {
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    // The camera target is endEle when it is set, otherwise startEle; with neither
                    // selected, nothing happens.
                    LatLngEle latLngEle = editTrackActivity_.startEle;
                    if (latLngEle != null || editTrackActivity_.endEle != null) {
                        MapCameraHelper mapCameraHelper = editTrackActivity_.mapState;
                        if (editTrackActivity_.endEle != null) {
                            latLngEle = editTrackActivity_.endEle;
                        }
                        mapCameraHelper.setTarget(latLngEle.getLatLng());
                        editTrackActivity_.mapFragment.getMapAsync(new MapFocusCallback(editTrackActivity_, 0));
                    }
                }
            });
        }
        if (controller != null) {
            controller.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    editTrackActivity_.mapFragment.getMapAsync(new MapPositionCallback(editTrackActivity_, 0));
                }
            });
        }
        if (adPlaceholder != null) {
            adPlaceholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    PurchaseActivity_.intent(editTrackActivity_).startForResult(-1);
                }
            });
        }
        if (splitButton2 != null) {
            splitButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    // In elevation mode, endEle (or startEle when there is no end) becomes the
                    // split point and stays selected after leaving the mode.
                    if (editTrackActivity_.elevationMode) {
                        LatLngEle latLngEle = editTrackActivity_.endEle;
                        if (latLngEle == null) {
                            latLngEle = editTrackActivity_.startEle;
                        }
                        editTrackActivity_.toggleElevationMode();
                        editTrackActivity_.startEle = latLngEle;
                    }
                    TrackEditHistory trackEditHistory = editTrackActivity_.editHistory;
                    LatLngEle latLngEle2 = editTrackActivity_.startEle;
                    if (latLngEle2 == null) {
                        return;
                    }
                    if (trackEditHistory.ready.compareAndSet(true, false)) {
                        try {
                            List<LatLngEle> emptyList = Collections.emptyList();
                            int i = -1;
                            // i keeps the index from the last segment searched. A point found in
                            // no segment, or an empty segments list, leaves it at -1, and the
                            // check below returns.
                            for (List<LatLngEle> list : trackEditHistory.segments) {
                                i = list.indexOf(latLngEle2);
                                if (i > -1) {
                                    emptyList = list;
                                    break;
                                }
                            }
                            // Only a point strictly inside its segment can split it
                            if (i <= 0 || i == emptyList.size() - 1) {
                                // Returning inside try still runs the finally that releases the
                                // flag, and it skips the reload and marker cleanup after it.
                                return;
                            }
                            // The split point is dropped from both halves: subList(i, size) is
                            // copied and then cleared from the original, and the copy loses its
                            // first element. Example: [a,b,c,d,e] split at c (i=2) leaves [a,b]
                            // and inserts [d,e] directly after it.
                            int indexOf2 = trackEditHistory.segments.indexOf(emptyList) + 1;
                            ArrayList<LatLngEle> arrayList = new ArrayList<>(emptyList.subList(i, emptyList.size()));
                            emptyList.subList(i, emptyList.size()).clear();
                            arrayList.remove(latLngEle2);
                            trackEditHistory.segments.add(indexOf2, arrayList);
                            // The SPLIT entry keeps the shortened segment, the split point, the
                            // segments list and the new tail.
                            trackEditHistory.undoStack.add(new TrackEditAction(TrackEditAction.Type.SPLIT, emptyList, -1, latLngEle2, null, null, trackEditHistory.segments, null, arrayList, -1, null));
                        } finally {
                            trackEditHistory.ready.set(true);
                        }
                        // Only reached after a successful split: the profile reloads, and the
                        // split point's marker, the chart highlight and the selection are cleared.
                        editTrackActivity_.loadElevationProfile(new LoadCompleteListener(editTrackActivity_));
                        Marker remove = editTrackActivity_.markerByEle.remove(editTrackActivity_.startEle);
                        if (remove != null) {
                            remove.remove();
                        }
                        editTrackActivity_.elevationChart.highlightValue(null);
                        editTrackActivity_.startEle = null;
                    }
                }
            });
        }
        if (altitudeButton != null) {
            altitudeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditTrackActivity_.this.toggleUnits();
                }
            });
        }
        if (nameInput != null) {
            nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditTrackActivity_ editTrackActivity_ = EditTrackActivity_.this;
                    if (hasFocus) {
                        // Posting the DispatchRunnable defers it until after the current focus
                        // change has been handled, instead of running it inside the callback.
                        editTrackActivity_.nameInput.post(new DispatchRunnable(editTrackActivity_, 0));
                    }
                }
            });
        }
        // The map fragment comes from the fragment manager, not from the ViewFinder. The add,
        // marker, undo, map, camera and compass handlers all reach the map through its
        // getMapAsync.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(2131362162);
        View findViewById = hasViews.findView(2131362240);
        if (findViewById != null) {
            ((TextView) findViewById).addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit to the name clears titleText, where the save handler puts its
                    // messages.
                    EditTrackActivity_.this.titleText.setText(null);
                }
            });
        }
        setupToolbar();
        // getSupportActionBar is dereferenced directly, so setupToolbar must have installed an
        // action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        EventBusHelper.register(this);
        networkReceiver = new SubtitleReceiver(this);
        // An existing file fills the name field with its unescaped file name, while a new track
        // starts with an empty field.
        if (gpxFile != null) {
            nameInput.setText(FileHelper.unescapeFileName(gpxFile));
        }
        ColorStateList valueOf = ColorStateList.valueOf(ContextCompat.getColor(this, 2131099722));
        nameInput.setBackgroundTintList(valueOf);
        // The open event is logged only when reloadPending, restored from saved state, is false.
        // The second id differs between a new track and an existing file.
        if (!reloadPending) {
            if (gpxFile == null) {
                alertHelper.logEvent(2131951701, 2131951819);
            } else {
                alertHelper.logEvent(2131951701, 2131951823);
            }
        }
        // With Y scaling off, a pinch stretches only distance. A maximum visible value count of
        // Integer.MAX_VALUE means MPAndroidChart never skips drawing values because there are too
        // many entries.
        elevationChart.setScaleYEnabled(false);
        elevationChart.getLegend().setEnabled(false);
        elevationChart.getDescription().setText("");
        elevationChart.setMaxVisibleValueCount(Integer.MAX_VALUE);
        InflatedElevationMarkerView markerViewItem = InflatedElevationMarkerView.create(this);
        elevationChart.setMarker(markerViewItem);
        XAxis xAxis = elevationChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        // The distance labels sit inside the bottom of the chart, lifted by 3 dp converted to
        // pixels through colorizer.
        xAxis.setYOffset(-colorizer.dpToPx(3));
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ContextCompat.getColor(this, 2131099788));
        xAxis.setValueFormatter(new DistanceAxisFormatter(this));
        // Only the right axis shows altitude labels, drawn inside the chart with fixed offsets and
        // five labels; the left axis is hidden.
        YAxis yAxis = elevationChart.getAxisLeft();
        yAxis.setEnabled(false);
        YAxis yAxis2 = elevationChart.getAxisRight();
        yAxis2.setDrawAxisLine(false);
        yAxis2.setDrawGridLinesBehindData(false);
        yAxis2.setTextColor(ContextCompat.getColor(this, 2131099788));
        yAxis2.setGridColor(ContextCompat.getColor(this, 2131099789));
        yAxis2.setValueFormatter(new AltitudeAxisFormatter(this));
        yAxis2.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis2.setXOffset(-3.0f);
        yAxis2.setYOffset(-7.0f);
        yAxis2.setLabelCount(5);
        LineChart elevationChart2 = elevationChart;
        ChartValueListener selectionListener = new ChartValueListener(this);
        elevationChart2.setOnChartValueSelectedListener(selectionListener);
        // The same ChartSelectionHelper instance handles chart gestures and is also kept in
        // cameraController.
        ChartSelectionHelper gestureListener = new ChartSelectionHelper(this, elevationChart2);
        cameraController = gestureListener;
        elevationChart2.setOnChartGestureListener(gestureListener);
        // The overlay stays hidden until onMapReady makes it visible. The first profile load
        // starts only after the chart has been configured.
        overlayView.setVisibility(View.INVISIBLE);
        loadElevationProfile(new InsetsCompleteListener(this));
    }
}
