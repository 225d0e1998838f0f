/*
 * Builds the concrete map screen on top of MapActivity by filling the inherited collaborator
 * fields, reading launch extras, restoring saved flags and attaching click handlers to the
 * layout's views. onCreate installs onViewChangedNotifier_ as ActivityInjector.current, gets each
 * helper from its getInstance factory and lazily builds three shared singletons with the notifier
 * cleared. It then reads the intent, restores saved flags and calls super.onCreate before
 * inflating the layout. Every setContentView override reports the new content to the notifier, and
 * bindViews looks up views through a ViewFinder and wires each button to inherited MapActivity
 * methods or to map callbacks run through getMapAsync.
 */
package nz.co.lanmefen.topo;

import app.component.IconHelper;



import app.track.TrackManager;

import app.map.callback.PolylineDrawer;

import app.map2.AppToastHelper;
import app.map2.ViewHelper;
import app.map2.AppCacheWorkChecker;
import app.map2.ColorMapHelper;
import app.map2.NotificationPermissionRequesterInstance;
import app.map2.MapCameraHelper;
import app.map2.AppViewHelper;
import app.map2.AppDialogHelper;
import app.map2.EpsgRepository;

import app.mapmarker.PlaceInfoView;
import app.mapmarker.TrackMapView;
import app.mapmarker.TrackStatsLayout;
import app.mapmarker.MarkerInfoView;
import app.mapmarker.ScaleBarView;
import app.mapmarker.BaseCompassView;

import storage.NetworkHelper2;
import storage.StorageFileHelper;
import storage.StorageHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.prefs.api.PreferenceEditor;
import app.prefs.api.BooleanPreference;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import app.events.EventBusHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import views.ViewFinder;
import views.Injectable;

import java.util.HashMap;
import java.util.Set;

import nz.co.lanmefen.topo.purchase.PurchaseActivity_;
import nz.co.lanmefen.topo.snapshot.SnapshotManager;

import app.map3.MapActivity;
import app.map3.ConnectivityReceiver;
import app.map3.MapLoadTask;
import app.map3.LocateCallback;
import app.map3.DocTrackCallback;
import app.map3.MapReadyInitializer;
import app.map3.ZoomSnapCallback;
import app.map3.CameraCallback;
import app.map3.HutLayerCallback;
import app.map3.MapControlCallback;

import app.map.MapReadyHandler;

import app.data.LocationService;
import app.data.CachingElevationFetcher;
import app.data.AsyncMarkerReferenceFetcher;

import app.location.ActivityInjector;
import app.location.ElevationDistanceHelper;
import app.location.ActivityRecognitionCall;

import app.prefs.AppPreferences;
import prefs.PreferenceStore;
import app.route.RouteDrawer;
import app.marker.MarkerIconGenerator;
import app.billing.ConnectivityMonitor;
import ads.SdkManager;
import ads.MainThreadBannerAd;
import app.io.CoroutineUtils;
import app.places.HutRepository;
import app.places.CampsiteRepository;
import app.marker.store.DatabaseHelper;
import app.trackmap.DocTrackRepository;

public final class MainActivity_ extends MapActivity
    implements ViewFinder, Injectable
{

    public static final int DEFAULT_VALUE = 0;
    /**
     * Notifier that is ActivityInjector.current from the start of onCreate until just after
     * super.onCreate, and that every setContentView override tells about new content views.
     */
    public final ActivityInjector onViewChangedNotifier_ = new ActivityInjector(3);

    /**
     * Copies the launch extras into the pending* fields that MapActivity reads later. It is called
     * from onCreate and again from setIntent. Each key is checked on its own, so a key that is
     * absent leaves the field at its previous value rather than clearing it. With no extras bundle
     * at all, nothing changes.
     */
    public final void readIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("trackUri")) {
            pendingTrackUri = extras_.getParcelable("trackUri");
        }
        if (extras_.containsKey("trackName")) {
            pendingTrackName = extras_.getString("trackName");
        }
        if (extras_.containsKey("waypointsUri")) {
            pendingMarkersUri = extras_.getParcelable("waypointsUri");
        }
        // The timestamp arrives as a Serializable and is cast to Long, so a missing value stays
        // null rather than becoming 0.
        if (extras_.containsKey("timestamp")) {
            pendingTimestamp = ((Long) extras_.getSerializable("timestamp"));
        }
    }

    /**
     * Order matters here: the injector notifier is swapped in first, then every collaborator is
     * assigned, then intent extras and saved flags are loaded, and only then does super.onCreate
     * run. Because of that order, MapActivity's own onCreate already sees the restored and
     * injected state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back once super.onCreate returns, which
        // leaves ActivityInjector.current as it was before this activity started.
        ActivityInjector previousNotifier = ActivityInjector.current;
        ActivityInjector.current = onViewChangedNotifier_;
        prefsHolder = new AppPreferences(this);
        ActivityInjector.inject(this);
        clipboard = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
        appViewHelper = AppViewHelper.getInstance(this);
        permissionHelper = NotificationPermissionRequesterInstance.getInstance(this);
        topoTileProvider = StorageHelper.getInstance(this);
        satelliteTileProvider = StorageFileHelper.getInstance(this);
        overlayTileProvider = NetworkHelper2.getInstance(this);
        markerStore = DatabaseHelper.getInstance(this);
        trackRepository = TrackManager.getInstance(this);
        locationProvider = LocationService.getInstance(this);
        eventBus = EventBusHelper.getInstance(this);
        toaster = AppToastHelper.getInstance(this);
        settings = PreferenceStore.getInstance(this);
        iconHelper = IconHelper.getInstance(this);
        viewUtils = AppViewHelper.getInstance(this);
        mapHelper = ColorMapHelper.getInstance(this);
        // Singletons are built with no notifier in place
        if (RouteDrawer.instance == null) {
            // Each shared singleton is built at most once per process, on the first onCreate that
            // finds the static instance null. Later activities reuse it. The notifier that was set
            // aside here is restored at the end of the block.
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            // The application context is used instead of the activity, so the shared drawer and
            // its helpers are not tied to this activity's lifetime.
            Context applicationContext = getApplicationContext();
            RouteDrawer drawer = new RouteDrawer();
            // The static instance is published before its fields are filled, and the whole block
            // runs on the calling thread.
            RouteDrawer.instance = drawer;
            drawer.markerIcons = ColorMapHelper.getInstance(applicationContext);
            drawer.distanceCalculator = ElevationDistanceHelper.getInstance(applicationContext);
            drawer.activityRecognition = ActivityRecognitionCall.getInstance(applicationContext);
            drawer.viewUtils = AppViewHelper.getInstance(applicationContext);
            drawer.settings = PreferenceStore.getInstance(applicationContext);
            drawer.context = applicationContext;
            (drawer.iconBuilder = new MarkerIconGenerator(applicationContext)).setBackground(null);
            drawer.inflater = LayoutInflater.from(drawer.context);
            ActivityInjector.current = previous;
        }
        // Each activity gets the same shared RouteDrawer instance, so route state kept in it
        // outlives a single activity.
        routeDrawer = RouteDrawer.instance;
        distanceCalculator = ElevationDistanceHelper.getInstance(this);
        elevationRepo = CachingElevationFetcher.getInstance(this);
        proStatus = ConnectivityMonitor.getInstance(this);
        // Same lazy one-time pattern as the route drawer. The marker fetcher keeps only the
        // application context and an event bus.
        if (AsyncMarkerReferenceFetcher.instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context applicationContext = getApplicationContext();
            AsyncMarkerReferenceFetcher markers = new AsyncMarkerReferenceFetcher();
            AsyncMarkerReferenceFetcher.instance = markers;
            markers.eventBus = EventBusHelper.getInstance(applicationContext);
            markers.context = applicationContext;
            ActivityInjector.current = previous;
        }
        recentMarkers = AsyncMarkerReferenceFetcher.instance;
        dialogController = SdkManager.getInstance(this);
        adManager = MainThreadBannerAd.create(this);
        // CoroutineUtils needs no fields, so only the static instance is created.
        if (CoroutineUtils.instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            getApplicationContext();
            CoroutineUtils.instance = new CoroutineUtils();
            ActivityInjector.current = previous;
        }
        subscriptionHandlerUtils = CoroutineUtils.instance;
        hutStore = HutRepository.getInstance(this);
        campsiteStore = CampsiteRepository.getInstance(this);
        dialogs = AppDialogHelper.getInstance(this);
        cacheWorkChecker = AppCacheWorkChecker.getInstance(this);
        trackMap = DocTrackRepository.getInstance(this);
        coordinateFormat = EpsgRepository.getInstance(this);
        distanceFormatter = ActivityRecognitionCall.getInstance(this);
        cameraHelper = new MapCameraHelper();
        // Extras are read before the saved bundle is applied. This order matters only for fields
        // that both touch, and none do here.
        readIntentExtras();
        // The bundle is null on a fresh launch, so every flag keeps its field default. On
        // recreation each flag is read back under the key onSaveInstanceState wrote. A key that is
        // absent reads as false for booleans and null for strings.
        if (savedInstanceState!= null) {
            minZoomSet = savedInstanceState.getBoolean("initialised");
            locationRunning = savedInstanceState.getBoolean("myLocationEnabled");
            awaitingLocation = savedInstanceState.getBoolean("zoomToMyLocation");
            searchSelectionPending = savedInstanceState.getBoolean("zoomToMarker");
            mapRedrawPending = savedInstanceState.getBoolean("userInteraction");
            centerOnSelection = savedInstanceState.getBoolean("resetBearing");
            selectedKey = savedInstanceState.getString("markerKey");
            fitBoundsPending = savedInstanceState.getBoolean("zoomToTrack");
            snapshotRunning = savedInstanceState.getBoolean("snapshotReady");
            coordinatesChanged = savedInstanceState.getBoolean("setMapPosition");
            trackCardShown = savedInstanceState.getBoolean("displayGraph");
            selectedId = savedInstanceState.getString("docKey");
            hutLayerEnabled = savedInstanceState.getBoolean("showHuts");
            confirmMode = savedInstanceState.getBoolean("isConfirming");
            docTrackLayerEnabled = savedInstanceState.getBoolean("showDocTracks");
            online = savedInstanceState.getBoolean("online");
            layerMenuOpen = savedInstanceState.getBoolean("targetButtonEnabled");
            // pendingLock is a nullable Boolean with three states, so it is stored as a
            // Serializable. A null value survives the round trip, which getBoolean could not
            // represent.
            pendingLock = ((Boolean) savedInstanceState.getSerializable("rotate"));
            darkModeEnabled = savedInstanceState.getBoolean("immersive");
            fullscreenEnabled = savedInstanceState.getBoolean("edge2edge");
            edgeToEdge = savedInstanceState.getBoolean("subscribed");
        }
        // The window feature request has to come before any content view is set, which is why it
        // is made before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE) ;
        super.onCreate(savedInstanceState);
        // The notifier is restored before the layout is inflated. Content is still reported to
        // this activity's notifier directly by the setContentView overrides.
        ActivityInjector.current = previousNotifier;
        // Inflating the layout goes through the override below, which is what triggers the
        // view-changed notification.
        setContentView(2131558436);
    }

    /**
     * Writes the same flags onCreate restores. The key strings must stay identical in both
     * methods, or the value silently reverts to false or null after recreation. Some key names
     * differ from the field names, so pairs must be matched by key and not by field name.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("initialised", minZoomSet);
        savedInstanceState.putBoolean("myLocationEnabled", locationRunning);
        savedInstanceState.putBoolean("zoomToMyLocation", awaitingLocation);
        savedInstanceState.putBoolean("zoomToMarker", searchSelectionPending);
        savedInstanceState.putBoolean("userInteraction", mapRedrawPending);
        savedInstanceState.putBoolean("resetBearing", centerOnSelection);
        savedInstanceState.putString("markerKey", selectedKey);
        savedInstanceState.putBoolean("zoomToTrack", fitBoundsPending);
        savedInstanceState.putBoolean("snapshotReady", snapshotRunning);
        savedInstanceState.putBoolean("setMapPosition", coordinatesChanged);
        savedInstanceState.putBoolean("displayGraph", trackCardShown);
        savedInstanceState.putString("docKey", selectedId);
        savedInstanceState.putBoolean("showHuts", hutLayerEnabled);
        savedInstanceState.putBoolean("isConfirming", confirmMode);
        savedInstanceState.putBoolean("showDocTracks", docTrackLayerEnabled);
        savedInstanceState.putBoolean("online", online);
        savedInstanceState.putBoolean("targetButtonEnabled", layerMenuOpen);
        // Written as a Serializable so the null third state of pendingLock is kept.
        savedInstanceState.putSerializable("rotate", pendingLock);
        savedInstanceState.putBoolean("immersive", darkModeEnabled);
        savedInstanceState.putBoolean("edge2edge", fullscreenEnabled);
        savedInstanceState.putBoolean("subscribed", edgeToEdge);
    }

    /**
     * Each setContentView variant calls super first, so the view hierarchy exists before the
     * notifier is told about it.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Re-reads extras from the new intent, because readIntentExtras calls getIntent, which returns
     * the intent just stored by super.setIntent. Keys missing from the new intent keep the values
     * from earlier intents.
     */
    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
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
     * Finds every view through the supplied finder and attaches click handlers. Optional views are
     * null-checked before a listener is set. After the listeners it sets up the map fragment,
     * toolbar, navigation drawer and the initial visibility of several controls.
     */
    @Override
    public final void bindViews(ViewFinder finder) {
        drawerLayout = (DrawerLayout) finder.findView(2131362039);
        rootView = finder.findView(2131362348);
        contentView = finder.findView(2131361989);
        navigationView = (NavigationView) finder.findView(2131362255);
        locateButton = (ImageView) finder.findView(2131362196);
        infoCard = (CardView) finder.findView(2131362166);
        markerInfo = (MarkerInfoView) finder.findView(2131362168);
        mainButton = (FloatingActionButton) finder.findView(2131362141);
        gpsButton = (FloatingActionButton) finder.findView(2131362239);
        snapshotButton = (FloatingActionButton) finder.findView(2131362403);
        followButton = (ImageView) finder.findView(2131362095);
        trackGraphButton = (ImageView) finder.findView(2131362484);
        lockButton = (ImageView) finder.findView(2131362156);
        trackButton = (ImageView) finder.findView(2131362350);
        hutCampButton = (ImageView) finder.findView(2131362110);
        docTrackButton = (ImageView) finder.findView(2131362031);
        hintView = (ImageView) finder.findView(2131362481);
        adView = finder.findView(2131361895);
        bannerContainer = finder.findView(2131361894);
        subscriptionView = finder.findView(2131362008);
        tileLayerController = (ScaleBarView) finder.findView(2131362360);
        overlayView = (BaseCompassView) finder.findView(2131361984);
        trackCard = (CardView) finder.findView(2131362096);
        elevationGraph = (TrackMapView) finder.findView(2131362098);
        coordinatesPanel = (TrackStatsLayout) finder.findView(2131362155);
        measureButton = (ImageView) finder.findView(2131362328);
        optionalPanel = finder.findView(2131362526);
        markerCard = (CardView) finder.findView(2131362029);
        placeInfo = (PlaceInfoView) finder.findView(2131362030);
        this.coordinatesToggle = (ImageView) finder.findView(2131362450);
        crosshairIcon = (ImageView) finder.findView(2131362451);
        this.coordinateText = (TextView) finder.findView(2131362452);
        View loadMapView = finder.findView(2131362528);
        View zoomSnapshotView = finder.findView(2131362529);
        // The GPS button only forwards to toggleLocation. Its state handling lives in MapActivity.
        if (gpsButton!= null) {
            gpsButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity_.this.toggleLocation();
                }

            }
            );
        }
        if (mainButton!= null) {
            mainButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity_ activity = MainActivity_.this;
                    // The satellite preference is read before it is flipped, so `satellite` holds
                    // the old value in everything below. For example, old false means the map is
                    // now satellite: the controls are tinted white and the first colour is chosen
                    // for the track icon.
                    BooleanPreference satellitePref = activity.prefsHolder.satelliteMode();
                    boolean satellite = (Boolean) satellitePref.getOr(satellitePref.defaultValue);
                    PreferenceEditor prefs = activity.prefsHolder.edit();
                    prefs.editor.putBoolean("satellite", !satellite);
                    prefs.apply();
                    // MapReadyInitializer is queued after the preference is written, so when the
                    // map is ready it can read the new mode.
                    activity.mapFragment.getMapAsync(new MapReadyInitializer(activity));
                    // The status bar text is made light only when switching back from satellite,
                    // using the old value. The bar is touched only when edge-to-edge is enabled.
                    if (activity.appViewHelper.isEdgeToEdgeEnabled()) {
                        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                                .setAppearanceLightStatusBars(satellite);
                    }
                    if (!satellite) {
                        activity.viewUtils.tintDrawables(android.R.color.white, activity.locateButton.getDrawable(),
                                activity.measureButton.getDrawable(), activity.crosshairIcon.getDrawable());
                    } else {
                        activity.viewUtils.tintDrawables(2131100839, activity.locateButton.getDrawable(),
                                activity.measureButton.getDrawable(), activity.crosshairIcon.getDrawable());
                    }
                    // The track marker icon is rebuilt at 1.2 scale in the colour for the new
                    // mode. If no descriptor comes back, the existing icons are left as they are.
                    BitmapDescriptor descriptor = activity.mapHelper.getScaledIcon(2131230984,
                            !satellite ? 2131100842 : 2131100843, 1.2F);
                    if (descriptor != null) {
                        // Only markers whose snippet is "track" are re-iconed. Other entries in
                        // markerModels keep their icons.
                        for (Marker marker : (Set<Marker>) activity.markerModels.keySet()) {
                            if ("track".equals(marker.getSnippet())) {
                                marker.setIcon(descriptor);
                            }
                        }
                    }
                }

            }
            );
        }
        if (snapshotButton!= null) {
            snapshotButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity_.this.retrySnapshot();
                }

            }
            );
        }
        if (followButton!= null) {
            followButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    View[] views = {activity.trackCard};
                    // Works as a toggle: if the track card is visible it is hidden, otherwise it
                    // is shown.
                    if (ViewHelper.anyVisible(views)) {
                        activity.hideTrackCard();
                        return;
                    }
                    activity.showTrackCard();
                }

            }
            );
        }
        if (trackGraphButton!= null) {
            trackGraphButton.setOnClickListener(new View.OnClickListener() {


                // Flips trackSelectionActive, tints the button by the new state and passes that
                // state to the elevation graph so it enables or disables track point control.
                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    boolean enabled = activity.trackSelectionActive;
                    activity.trackSelectionActive = !enabled;
                    if (!enabled) {
                        activity.viewUtils.tintDrawables(2131099722, activity.trackGraphButton.getDrawable());
                    } else {
                        activity.viewUtils.tintDrawables(2131099778, activity.trackGraphButton.getDrawable());
                    }
                    activity.elevationGraph.setTrackPointControl(activity.trackSelectionActive);
                }

            }
            );
        }
        if (lockButton!= null) {
            lockButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    // The lock state is read straight from the shared preferences, defaulting to
                    // unlocked. Icon, tint and marker freezing follow the old value, and the
                    // preference is then saved as its negation.
                    boolean locked = activity.prefsHolder.preferences.getBoolean("locked", false);
                    if (locked) {
                        activity.lockButton.setImageDrawable(ContextCompat.getDrawable(activity, 2131231011));
                        activity.viewUtils.tintDrawables(2131099722, activity.lockButton.getDrawable());
                        activity.unfreezeMarkers();
                    } else {
                        activity.lockButton.setImageDrawable(ContextCompat.getDrawable(activity, 2131231010));
                        activity.viewUtils.tintDrawables(2131100229, activity.lockButton.getDrawable());
                        activity.freezeMarkers();
                    }
                    PreferenceEditor prefs = activity.prefsHolder.edit();
                    prefs.editor.putBoolean("locked", !locked);
                    prefs.apply();
                }

            }
            );
        }
        if (trackButton!= null) {
            trackButton.setOnClickListener(new View.OnClickListener() {


                // pendingLock cycles null -> TRUE -> FALSE -> null.
                @Override
                public final void onClick(View view) {
                    Boolean off = Boolean.FALSE;
                    MainActivity_ activity = MainActivity_.this;
                    // Three states: null -> TRUE -> FALSE -> null
                    if (off.equals(activity.pendingLock)) {
                        activity.pendingLock = null;
                        activity.getWindow().clearFlags(128);
                    } else {
                        // From null, TRUE.equals(null) is false, so the new value is true. From
                        // TRUE, it becomes false. The window flag is set in both non-null states
                        // and cleared only when the cycle returns to null.
                        activity.pendingLock = !Boolean.TRUE.equals(activity.pendingLock);
                        activity.getWindow().addFlags(128);
                    }
                    // Each of the three states gets its own tint: TRUE, then FALSE, and finally
                    // null, which falls through to the last call.
                    if (Boolean.TRUE.equals(activity.pendingLock)) {
                        activity.viewUtils.tintDrawables(2131099722, activity.trackButton.getDrawable());
                        return;
                    }
                    if (off.equals(activity.pendingLock)) {
                        activity.viewUtils.tintDrawables(2131100229, activity.trackButton.getDrawable());
                        return;
                    }
                    activity.viewUtils.tintDrawables(2131099778, activity.trackButton.getDrawable());
                }

            }
            );
        }
        if (hutCampButton!= null) {
            hutCampButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    // The flag is flipped before the callback is queued, so HutLayerCallback sees
                    // the new visibility when the map becomes ready.
                    activity.hutLayerEnabled ^= true;
                    activity.mapFragment.getMapAsync(new HutLayerCallback(activity));
                }

            }
            );
        }
        if (docTrackButton!= null) {
            docTrackButton.setOnClickListener(new View.OnClickListener() {


                // Same pattern as the hut button, this time for the track layer flag and
                // DocTrackCallback.
                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    activity.docTrackLayerEnabled ^= true;
                    activity.mapFragment.getMapAsync(new DocTrackCallback(activity));
                }

            }
            );
        }
        if (hintView!= null) {
            hintView.setOnClickListener(new View.OnClickListener() {


                // Queues a MapReadyHandler with mode argument 3 on the map. The handler decides
                // what to do with it.
                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    activity.mapFragment.getMapAsync(new MapReadyHandler(activity, 3));
                }

            }
            );
        }
        // The coordinates toggle view is null-checked through a local before its listener is
        // attached.
        View closeButton = this.coordinatesToggle;
        if (closeButton!= null) {
            closeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity_.this.toggleControls();
                }

            }
            );
        }
        if (locateButton!= null) {
            locateButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    // One button with a priority order: it first ends an active route, then
                    // cancels confirm mode, then stops a snapshot, and opens the drawer only when
                    // none of these apply. Only the first matching case runs.
                    if (activity.routeDrawer.isActive()) {
                        activity.resetRoute();
                        return;
                    }
                    // Leaving confirm mode removes the pending confirmation marker, if one exists,
                    // and clears the reference so it cannot be removed twice.
                    if (activity.confirmMode) {
                        activity.confirmMode = false;
                        Marker marker = activity.confirmMarker;
                        if (marker != null) {
                            marker.remove();
                            activity.confirmMarker = null;
                        }
                        activity.updateRecordIcon();
                        return;
                    }
                    // A visible snapshot button is stopped only while the snapshot is not in the
                    // RUNNING state. During RUNNING the tap falls through to opening the drawer.
                    if (activity.snapshotButton.isShown()
                            && SnapshotManager.state.get() != SnapshotManager.SnapshotState.RUNNING) {
                        activity.stopSnapshot();
                        return;
                    }
                    activity.drawerLayout.openDrawer(GravityCompat.START);
                }

            }
            );
        }
        if (overlayView!= null) {
            overlayView.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    activity.mapFragment.getMapAsync(new MapControlCallback(activity));
                }

            }
            );
        }
        if (coordinatesPanel!= null) {
            coordinatesPanel.setOnClickListener(new View.OnClickListener() {


                // Does nothing until the location provider has a last known location. Otherwise it
                // queues LocateCallback with that location.
                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    Location location = activity.locationProvider.getLastLocation();
                    if (location == null) {
                        return;
                    }
                    activity.mapFragment.getMapAsync(new LocateCallback(activity, location));
                }

            }
            );
        }
        if (measureButton!= null) {
            measureButton.setOnClickListener(new View.OnClickListener() {


                // Toggles route measuring: an active route is reset, otherwise initMap starts one.
                // Either way the map is marked as needing a redraw.
                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    if (activity.routeDrawer.isActive()) {
                        activity.resetRoute();
                    } else {
                        activity.initMap();
                    }
                    activity.mapRedrawPending = true;
                }

            }
            );
        }
        if (loadMapView!= null) {
            loadMapView.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    // The moving flag is set before the async callback is queued, so camera
                    // handling can tell this movement was started from here.
                    activity.cameraHelper.moving = true;
                    activity.mapFragment.getMapAsync(new MapLoadTask(activity, 0));
                    activity.mapRedrawPending = true;
                }

            }
            );
        }
        if (zoomSnapshotView!= null) {
            zoomSnapshotView.setOnClickListener(new View.OnClickListener() {


                // Same ordering as the load button: mark the camera as moving, queue
                // ZoomSnapCallback, then request a redraw.
                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    activity.cameraHelper.moving = true;
                    activity.mapFragment.getMapAsync(new ZoomSnapCallback(activity));
                    activity.mapRedrawPending = true;
                }

            }
            );
        }
        if (subscriptionView!= null) {
            subscriptionView.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity_ activity = MainActivity_.this;
                    PurchaseActivity_.intent(activity).startForResult(-1);
                }

            }
            );
        }
        View coordinates = this.coordinateText;
        if (coordinates!= null) {
            coordinates.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MapActivity activity = MainActivity_.this;
                    // Moves to the next coordinate format. If no camera target is cached yet,
                    // PolylineDrawer is queued on the map instead of showing the text at once.
                    activity.coordinateFormat.nextFormat();
                    LatLng position = activity.cameraHelper.target;
                    if (position == null) {
                        activity.mapFragment.getMapAsync(new PolylineDrawer(activity, 1));
                        return;
                    }
                    activity.showCoordinates(position, true);
                }

            }
            );
            this.coordinateText.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public final boolean onLongClick(View view) {
                    // The greedy pattern removes everything from the first whitespace followed by
                    // "(" through the last ")". For example, "1.5, 2.5 (abc)" is copied as "1.5,
                    // 2.5". Returning true consumes the long press, so no click follows it.
                    MapActivity activity = MainActivity_.this;
                    // Copies the coordinates without the trailing bracketed part
                    String text = activity.coordinateText.getText().toString().replaceFirst("\\s\\(.+\\)", "");
                    activity.clipboard.setPrimaryClip(ClipData.newPlainText("coordinates", text));
                    activity.toaster.showToast(2131951737, 1);
                    return true;
                }

            }
            );
        }
        // The map fragment is looked up only after the layout exists. Every getMapAsync call in
        // the handlers above depends on this field.
        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(2131362162));
        setupToolbar();
        // Both display flags are set from settings here, which overwrites whatever onCreate
        // restored from the saved bundle.
        darkModeEnabled = settings.getBoolean(2131952152, false);
        this.fullscreenEnabled = settings.getBoolean(2131952148, false);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().findItem(2131361863).setVisible(false);
        // The drawer is put in a non-default lock mode and closed, so it opens only when the
        // locate button explicitly calls openDrawer.
        drawerLayout.setDrawerLockMode(1);
        drawerLayout.addDrawerListener(this);
        drawerLayout.closeDrawers();
        connectivityReceiver = new ConnectivityReceiver(this);
        // markerModels is created here, after the listeners are attached. The main button reads
        // its keys only when tapped, by which point this map already exists.
        markerModels = new HashMap<>();
        cameraCallback = new CameraCallback(this);
        // The info card, track card, follow button and marker card all start out of view until
        // later code shows them.
        View[] hiddenViews = {infoCard, trackCard, followButton, markerCard};
        ViewHelper.setVisibility(8, hiddenViews);
        subscriptionMenuItem = navigationView.getMenu().findItem(2131361885);
        fullscreenMenuItem = navigationView.getMenu().findItem(2131361858);
        // The initial online flag comes from the icon helper's connectivity check.
        // ConnectivityReceiver is created just above.
        online = iconHelper.isConnected();
        BooleanPreference satellitePref = prefsHolder.satelliteMode();
        // When starting in satellite mode with edge-to-edge enabled, the status bar is set to
        // non-light appearance to match the satellite map. This mirrors what the main button does
        // when switching modes.
        if ((Boolean) satellitePref.getOr(satellitePref.defaultValue) && appViewHelper.isEdgeToEdgeEnabled()) {
            new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        }
    }

}
