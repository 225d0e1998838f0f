package nz.co.lanmefen.topo;

import app.component.IconHelper;

import app.tiles.StorageHelper;
import app.tiles.SatelliteTileProvider;
import app.tiles.OverlayTileProvider;

import app.track.TrackManager;

import app.map.callback.MapReadyHandler;

import app.map2.AppToastHelper;
import app.map2.ViewHelper;
import app.map2.AppCacheWorkChecker;
import app.map2.ColorMapHelper;
import app.map2.NotificationPermissionRequesterInstance;
import app.map2.MapCameraHelper;
import app.map2.ViewUtils;
import app.map2.Dialogs;
import app.map2.EpsgRepository;

import app.mapmarker.PlaceInfoView;
import app.mapmarker.TrackMapView;
import app.mapmarker.TrackStatsLayout;
import app.mapmarker.MarkerInfoView;
import app.mapmarker.ScaleBarView;
import app.mapmarker.MapControlView;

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
import com.google.android.gms.measurement.internal.s_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import views.ViewFinder;
import views.Injectable;

import java.util.HashMap;
import java.util.Set;

import nz.co.lanmefen.topo.purchase.PurchaseActivity_;
import nz.co.lanmefen.topo.snapshot.SnapshotManager;

import app.map3.MainActivity;
import app.map3.ConnectivityReceiver;
import app.map3.MapLoadTask;
import app.map3.LocateCallback;
import app.map3.DocTrackCallback;
import app.map3.MapReadyInitializer;
import app.map3.ZoomSnapCallback;
import app.map3.CameraCallback;
import app.map3.HutLayerCallback;
import app.map3.MapControlCallback;

import app.mapaction.MapAction;

import app.data.LocationService;
import app.data.ElevationRepo;
import app.data.RecentMarkers;

import app.location.ActivityInjector;
import app.core.DistanceCalculator;
import app.core.ActivityRecognition;

import app.prefs.AppPreferences;
import prefs.PreferenceStore;
import app.trackmap.RouteDrawer;
import app.icons.MarkerIconBuilder;
import app.billing.ConnectivityMonitor;
import app.ui.DialogController;
import app.ui.AdManager;
import app.billing.SubscriptionHandler;
import app.places.HutStore;
import app.places.CampsiteStore;
import app.markers.MarkerStore;
import app.trackview.TrackMapFactory;

public final class MainActivity_ extends MainActivity
    implements ViewFinder, Injectable
{

    public static final int DEFAULT_VALUE = 0;
    public final ActivityInjector onViewChangedNotifier_ = new ActivityInjector(3);

    /**
     * Only keys present in the extras overwrite the pending fields. Absent keys leave earlier
     * values in place, and a null extras bundle changes nothing.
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
        if (extras_.containsKey("timestamp")) {
            // The cast requires the "timestamp" extra to be a Long. Any other Serializable type
            // throws ClassCastException.
            pendingTimestamp = ((Long) extras_.getSerializable("timestamp"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityInjector previousNotifier = ActivityInjector.current;
        ActivityInjector.current = onViewChangedNotifier_;
        prefsHolder = new AppPreferences(this);
        ActivityInjector.inject(this);
        clipboard = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
        appViewHelper = ViewUtils.getInstance(this);
        permissionHelper = NotificationPermissionRequesterInstance.getInstance(this);
        topoTileProvider = StorageHelper.getInstance(this);
        satelliteTileProvider = SatelliteTileProvider.getInstance(this);
        overlayTileProvider = OverlayTileProvider.getInstance(this);
        markerStore = MarkerStore.getInstance(this);
        trackStore = TrackManager.getInstance(this);
        locationProvider = LocationService.getInstance(this);
        analytics = s_2.a(this);
        toaster = AppToastHelper.getInstance(this);
        settings = PreferenceStore.getInstance(this);
        iconHelper = IconHelper.getInstance(this);
        viewUtils = ViewUtils.getInstance(this);
        markerIcons = ColorMapHelper.getInstance(this);
        // Singletons are built with no notifier in place
        if (RouteDrawer.instance == null) {
            // The shared singletons are built once, from the application context rather than the
            // activity, and the current notifier is put back afterwards. A later activity reuses
            // the same instance and skips this block.
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context applicationContext = getApplicationContext();
            RouteDrawer drawer = new RouteDrawer();
            RouteDrawer.instance = drawer;
            drawer.markerIcons = ColorMapHelper.getInstance(applicationContext);
            drawer.distanceCalculator = DistanceCalculator.getInstance(applicationContext);
            drawer.activityRecognition = ActivityRecognition.getInstance(applicationContext);
            drawer.viewUtils = ViewUtils.getInstance(applicationContext);
            drawer.settings = PreferenceStore.getInstance(applicationContext);
            drawer.context = applicationContext;
            (drawer.iconBuilder = new MarkerIconBuilder(applicationContext)).setBackground(null);
            drawer.inflater = LayoutInflater.from(drawer.context);
            ActivityInjector.current = previous;
        }
        routeDrawer = RouteDrawer.instance;
        distanceCalculator = DistanceCalculator.getInstance(this);
        elevationRepo = ElevationRepo.getInstance(this);
        proStatus = ConnectivityMonitor.getInstance(this);
        if (RecentMarkers.instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context applicationContext = getApplicationContext();
            RecentMarkers markers = new RecentMarkers();
            RecentMarkers.instance = markers;
            markers.analytics = s_2.a(applicationContext);
            markers.context = applicationContext;
            ActivityInjector.current = previous;
        }
        recentMarkers = RecentMarkers.instance;
        dialogController = DialogController.getInstance(this);
        adManager = AdManager.getInstance(this);
        if (SubscriptionHandler.instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            getApplicationContext();
            SubscriptionHandler.instance = new SubscriptionHandler();
            ActivityInjector.current = previous;
        }
        subscriptionHandler = SubscriptionHandler.instance;
        hutStore = HutStore.getInstance(this);
        campsiteStore = CampsiteStore.getInstance(this);
        dialogs = Dialogs.getInstance(this);
        cacheWorkChecker = AppCacheWorkChecker.getInstance(this);
        trackMapFactory = TrackMapFactory.getInstance(this);
        epsgRepository = EpsgRepository.getInstance(this);
        activityRecognition = ActivityRecognition.getInstance(this);
        mapCameraHelper = new MapCameraHelper();
        // The intent extras are read before the saved state is restored, and neither step touches
        // the other's fields.
        readIntentExtras();
        // The keys read here must match those written in onSaveInstanceState. A missing boolean
        // key reads as false.
        if (savedInstanceState!= null) {
            initialised = savedInstanceState.getBoolean("initialised");
            myLocationEnabled = savedInstanceState.getBoolean("myLocationEnabled");
            zoomToMyLocation = savedInstanceState.getBoolean("zoomToMyLocation");
            zoomToMarker = savedInstanceState.getBoolean("zoomToMarker");
            userInteraction = savedInstanceState.getBoolean("userInteraction");
            resetBearing = savedInstanceState.getBoolean("resetBearing");
            markerKey = savedInstanceState.getString("markerKey");
            zoomToTrack = savedInstanceState.getBoolean("zoomToTrack");
            snapshotReady = savedInstanceState.getBoolean("snapshotReady");
            setMapPosition = savedInstanceState.getBoolean("setMapPosition");
            displayGraph = savedInstanceState.getBoolean("displayGraph");
            docKey = savedInstanceState.getString("docKey");
            showHuts = savedInstanceState.getBoolean("showHuts");
            isConfirming = savedInstanceState.getBoolean("isConfirming");
            showDocTracks = savedInstanceState.getBoolean("showDocTracks");
            online = savedInstanceState.getBoolean("online");
            targetButtonEnabled = savedInstanceState.getBoolean("targetButtonEnabled");
            // Rotate is a nullable Boolean with three states, so it is stored as a Serializable.
            // Reading it with getBoolean would turn the null state into false.
            rotate = ((Boolean) savedInstanceState.getSerializable("rotate"));
            fullscreenEnabled = savedInstanceState.getBoolean("immersive");
            edgeToEdgeEnabled = savedInstanceState.getBoolean("edge2edge");
            subscribed = savedInstanceState.getBoolean("subscribed");
        }
        // The window feature is requested before super.onCreate and setContentView, because a
        // window feature cannot be requested once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE) ;
        super.onCreate(savedInstanceState);
        ActivityInjector.current = previousNotifier;
        setContentView(2131558436);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // super runs first, then this activity's fields are added. The keys "immersive" and
        // "edge2edge" differ from the field names they hold.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("initialised", initialised);
        savedInstanceState.putBoolean("myLocationEnabled", myLocationEnabled);
        savedInstanceState.putBoolean("zoomToMyLocation", zoomToMyLocation);
        savedInstanceState.putBoolean("zoomToMarker", zoomToMarker);
        savedInstanceState.putBoolean("userInteraction", userInteraction);
        savedInstanceState.putBoolean("resetBearing", resetBearing);
        savedInstanceState.putString("markerKey", markerKey);
        savedInstanceState.putBoolean("zoomToTrack", zoomToTrack);
        savedInstanceState.putBoolean("snapshotReady", snapshotReady);
        savedInstanceState.putBoolean("setMapPosition", setMapPosition);
        savedInstanceState.putBoolean("displayGraph", displayGraph);
        savedInstanceState.putString("docKey", docKey);
        savedInstanceState.putBoolean("showHuts", showHuts);
        savedInstanceState.putBoolean("isConfirming", isConfirming);
        savedInstanceState.putBoolean("showDocTracks", showDocTracks);
        savedInstanceState.putBoolean("online", online);
        savedInstanceState.putBoolean("targetButtonEnabled", targetButtonEnabled);
        savedInstanceState.putSerializable("rotate", rotate);
        savedInstanceState.putBoolean("immersive", fullscreenEnabled);
        savedInstanceState.putBoolean("edge2edge", edgeToEdgeEnabled);
        savedInstanceState.putBoolean("subscribed", subscribed);
    }

    /**
     * Every setContentView variant notifies after the content is set, so the views are looked up
     * again against the new layout.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A new intent re-reads the extras. Pending values whose keys are missing from the new intent
     * keep their earlier values.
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
     * Each view is looked up by resource id, and a listener is attached only when its view is
     * found, so a layout lacking a button simply leaves it inert.
     */
    @Override
    public final void bindViews(ViewFinder finder) {
        DrawerLayout_ = (DrawerLayout) finder.findView(2131362039);
        rootView = finder.findView(2131362348);
        content_view = finder.findView(2131361989);
        nav_view = (NavigationView) finder.findView(2131362255);
        menuButton = (ImageView) finder.findView(2131362196);
        markerCard = (CardView) finder.findView(2131362166);
        markerInfoView = (MarkerInfoView) finder.findView(2131362168);
        satelliteButton = (FloatingActionButton) finder.findView(2131362141);
        locationButton = (FloatingActionButton) finder.findView(2131362239);
        snapshotButton = (FloatingActionButton) finder.findView(2131362403);
        trackButton = (ImageView) finder.findView(2131362095);
        trackPointButton = (ImageView) finder.findView(2131362484);
        lockButton = (ImageView) finder.findView(2131362156);
        rotateButton = (ImageView) finder.findView(2131362350);
        hutButton = (ImageView) finder.findView(2131362110);
        docTrackButton = (ImageView) finder.findView(2131362031);
        mapActionButton = (ImageView) finder.findView(2131362481);
        adView = finder.findView(2131361895);
        adLayout = finder.findView(2131361894);
        subscribeButton = finder.findView(2131362008);
        scaleBar = (ScaleBarView) finder.findView(2131362360);
        mapControl = (MapControlView) finder.findView(2131361984);
        trackCard = (CardView) finder.findView(2131362096);
        trackMapView = (TrackMapView) finder.findView(2131362098);
        trackStats = (TrackStatsLayout) finder.findView(2131362155);
        rulerButton = (ImageView) finder.findView(2131362328);
        zoomPanel = finder.findView(2131362526);
        placeCard = (CardView) finder.findView(2131362029);
        placeInfoView = (PlaceInfoView) finder.findView(2131362030);
        this.closeTapInfoButton = (ImageView) finder.findView(2131362450);
        tapInfoIcon = (ImageView) finder.findView(2131362451);
        this.coordinateText = (TextView) finder.findView(2131362452);
        View loadMapView = finder.findView(2131362528);
        View zoomSnapshotView = finder.findView(2131362529);
        if (locationButton!= null) {
            locationButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity_.this.toggleLocation();
                }

            }
            );
        }
        if (satelliteButton!= null) {
            satelliteButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity_ activity = MainActivity_.this;
                    BooleanPreference satellitePref = activity.prefsHolder.satelliteMode();
                    // The current value is read with its default, then its negation is written, so
                    // the local satellite keeps the value from before the toggle.
                    boolean satellite = (Boolean) satellitePref.getOr(satellitePref.defaultValue);
                    PreferenceEditor prefs = activity.prefsHolder.edit();
                    prefs.editor.putBoolean("satellite", !satellite);
                    prefs.apply();
                    // The map is reconfigured asynchronously after the preference is written, so
                    // the callback sees the new value.
                    activity.mapFragment.getMapAsync(new MapReadyInitializer(activity));
                    if (activity.appViewHelper.isEdgeToEdgeEnabled()) {
                        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                                .setAppearanceLightStatusBars(satellite);
                    }
                    // The tint and the track icon are both chosen from the old value, which is the
                    // opposite of the new preference just written.
                    if (!satellite) {
                        activity.viewUtils.tint(android.R.color.white, activity.menuButton.getDrawable(),
                                activity.rulerButton.getDrawable(), activity.tapInfoIcon.getDrawable());
                    } else {
                        activity.viewUtils.tint(2131100839, activity.menuButton.getDrawable(),
                                activity.rulerButton.getDrawable(), activity.tapInfoIcon.getDrawable());
                    }
                    BitmapDescriptor descriptor = activity.markerIcons.getIcon(2131230984,
                            !satellite ? 2131100842 : 2131100843, 1.2F);
                    if (descriptor != null) {
                        // Only markers whose snippet is exactly "track" get the new icon. If no
                        // descriptor comes back, no marker changes.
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
                    MainActivity_.this.takeSnapshot();
                }

            }
            );
        }
        if (trackButton!= null) {
            trackButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    View[] views = {activity.trackCard};
                    if (ViewHelper.isVisible(views)) {
                        activity.hideTrackCard();
                        return;
                    }
                    activity.showTrackCard();
                }

            }
            );
        }
        if (trackPointButton!= null) {
            trackPointButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    // The tint is chosen from the value before the flip. The track map view then
                    // receives the new value.
                    boolean enabled = activity.trackPointControl;
                    activity.trackPointControl = !enabled;
                    if (!enabled) {
                        activity.viewUtils.tint(2131099722, activity.trackPointButton.getDrawable());
                    } else {
                        activity.viewUtils.tint(2131099778, activity.trackPointButton.getDrawable());
                    }
                    activity.trackMapView.setTrackPointControl(activity.trackPointControl);
                }

            }
            );
        }
        if (lockButton!= null) {
            lockButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    // The lock state is read with a default of false. The icon, tint and map lock
                    // follow the old value, and its negation is stored afterwards.
                    boolean locked = activity.prefsHolder.preferences.getBoolean("locked", false);
                    if (locked) {
                        activity.lockButton.setImageDrawable(ContextCompat.getDrawable(activity, 2131231011));
                        activity.viewUtils.tint(2131099722, activity.lockButton.getDrawable());
                        activity.unlockMap();
                    } else {
                        activity.lockButton.setImageDrawable(ContextCompat.getDrawable(activity, 2131231010));
                        activity.viewUtils.tint(2131100229, activity.lockButton.getDrawable());
                        activity.lockMap();
                    }
                    PreferenceEditor prefs = activity.prefsHolder.edit();
                    prefs.editor.putBoolean("locked", !locked);
                    prefs.apply();
                }

            }
            );
        }
        if (rotateButton!= null) {
            rotateButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    Boolean off = Boolean.FALSE;
                    MainActivity_ activity = MainActivity_.this;
                    // Three states: null -> TRUE -> FALSE -> null
                    if (off.equals(activity.rotate)) {
                        activity.rotate = null;
                        // Window flag 128 is set while rotate is TRUE or FALSE and cleared only
                        // when it returns to null.
                        activity.getWindow().clearFlags(128);
                    } else {
                        // From null this gives TRUE, and from TRUE it gives FALSE. The FALSE case
                        // is handled by the branch above, which completes the cycle.
                        activity.rotate = !Boolean.TRUE.equals(activity.rotate);
                        activity.getWindow().addFlags(128);
                    }
                    if (Boolean.TRUE.equals(activity.rotate)) {
                        activity.viewUtils.tint(2131099722, activity.rotateButton.getDrawable());
                        return;
                    }
                    if (off.equals(activity.rotate)) {
                        activity.viewUtils.tint(2131100229, activity.rotateButton.getDrawable());
                        return;
                    }
                    activity.viewUtils.tint(2131099778, activity.rotateButton.getDrawable());
                }

            }
            );
        }
        if (hutButton!= null) {
            hutButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    // XOR with true flips the flag before the layer callback runs on the map.
                    activity.showHuts ^= true;
                    activity.mapFragment.getMapAsync(new HutLayerCallback(activity));
                }

            }
            );
        }
        if (docTrackButton!= null) {
            docTrackButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    // The flag is flipped before the callback reads it, as with the hut layer.
                    activity.showDocTracks ^= true;
                    activity.mapFragment.getMapAsync(new DocTrackCallback(activity));
                }

            }
            );
        }
        if (mapActionButton!= null) {
            mapActionButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    activity.mapFragment.getMapAsync(new MapAction(activity, 3));
                }

            }
            );
        }
        View closeButton = this.closeTapInfoButton;
        if (closeButton!= null) {
            closeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity_.this.closeTapInfo();
                }

            }
            );
        }
        if (menuButton!= null) {
            menuButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    // The menu button does one thing per tap, in priority order: stop measuring,
                    // cancel a pending confirmation, leave snapshot mode, and only otherwise open
                    // the drawer.
                    if (activity.routeDrawer.isActive()) {
                        activity.stopMeasuring();
                        return;
                    }
                    if (activity.isConfirming) {
                        activity.isConfirming = false;
                        Marker marker = activity.confirmMarker;
                        if (marker != null) {
                            marker.remove();
                            activity.confirmMarker = null;
                        }
                        activity.onConfirmCancelled();
                        return;
                    }
                    // Snapshot mode is not left while a snapshot is running. A tap in that state
                    // falls through and opens the drawer instead.
                    if (activity.snapshotButton.isShown()
                            && SnapshotManager.state.get() != SnapshotManager.SnapshotState.RUNNING) {
                        activity.exitSnapshotMode();
                        return;
                    }
                    activity.DrawerLayout_.openDrawer(GravityCompat.START);
                }

            }
            );
        }
        if (mapControl!= null) {
            mapControl.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    activity.mapFragment.getMapAsync(new MapControlCallback(activity));
                }

            }
            );
        }
        if (trackStats!= null) {
            trackStats.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    // Without a last known location, the tap does nothing.
                    Location location = activity.locationProvider.getLastLocation();
                    if (location == null) {
                        return;
                    }
                    activity.mapFragment.getMapAsync(new LocateCallback(activity, location));
                }

            }
            );
        }
        if (rulerButton!= null) {
            rulerButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    if (activity.routeDrawer.isActive()) {
                        activity.stopMeasuring();
                    } else {
                        activity.startMeasuring();
                    }
                    // userInteraction is set after either branch, whether measuring starts or
                    // stops.
                    activity.userInteraction = true;
                }

            }
            );
        }
        if (loadMapView!= null) {
            loadMapView.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    // The camera helper is marked active before the asynchronous map call, so the
                    // callback finds it already set.
                    activity.mapCameraHelper.active = true;
                    activity.mapFragment.getMapAsync(new MapLoadTask(activity, 0));
                    activity.userInteraction = true;
                }

            }
            );
        }
        if (zoomSnapshotView!= null) {
            zoomSnapshotView.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    // The same ordering applies as for loading the map: mark the helper active,
                    // then request the map.
                    activity.mapCameraHelper.active = true;
                    activity.mapFragment.getMapAsync(new ZoomSnapCallback(activity));
                    activity.userInteraction = true;
                }

            }
            );
        }
        if (subscribeButton!= null) {
            subscribeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public final void onClick(View view) {
                    MainActivity_ activity = MainActivity_.this;
                    // A negative request code means no result is delivered back to this activity.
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
                    MainActivity activity = MainActivity_.this;
                    // The format advances first. If no camera position is cached yet, the map
                    // callback takes over the display instead of showCoordinates.
                    activity.epsgRepository.nextFormat();
                    LatLng position = activity.mapCameraHelper.latLng;
                    if (position == null) {
                        activity.mapFragment.getMapAsync(new MapReadyHandler(activity, 1));
                        return;
                    }
                    activity.showCoordinates(position, true);
                }

            }
            );
            this.coordinateText.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public final boolean onLongClick(View view) {
                    MainActivity activity = MainActivity_.this;
                    // Copies the coordinates without the trailing bracketed part
                    String text = activity.coordinateText.getText().toString().replaceFirst("\\s\\(.+\\)", "");
                    activity.clipboard.setPrimaryClip(ClipData.newPlainText("coordinates", text));
                    activity.toaster.show(2131951737, 1);
                    return true;
                }

            }
            );
        }
        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(2131362162));
        setupViews();
        // The fullscreen and edge-to-edge flags restored from the bundle in onCreate are replaced
        // here by the stored settings on every view change, so the settings decide the final
        // value.
        fullscreenEnabled = settings.getBoolean(2131952152, false);
        this.edgeToEdgeEnabled = settings.getBoolean(2131952148, false);
        // nav_view and DrawerLayout_ are used here without a null check, unlike the views above,
        // so the layout must contain both.
        nav_view.setNavigationItemSelectedListener(this);
        nav_view.getMenu().findItem(2131361863).setVisible(false);
        DrawerLayout_.setDrawerLockMode(1);
        DrawerLayout_.addDrawerListener(this);
        DrawerLayout_.closeDrawers();
        connectivityReceiver = new ConnectivityReceiver(this);
        // A fresh map replaces any earlier one on each view change. The satellite listener reads
        // whichever map is current when it is clicked.
        markerModels = new HashMap<>();
        cameraCallback = new CameraCallback(this);
        View[] hiddenViews = {markerCard, trackCard, trackButton, placeCard};
        ViewHelper.setVisibility(8, hiddenViews);
        subscriptionMenuItem = nav_view.getMenu().findItem(2131361885);
        fullscreenMenuItem = nav_view.getMenu().findItem(2131361858);
        // The restored online flag is likewise replaced by a fresh reading each time the views are
        // bound.
        online = iconHelper.isConnected();
        BooleanPreference satellitePref = prefsHolder.satelliteMode();
        // At startup, satellite mode with edge-to-edge gives light status bars false, the same
        // result the satellite toggle produces when switching to satellite.
        if ((Boolean) satellitePref.getOr(satellitePref.defaultValue) && appViewHelper.isEdgeToEdgeEnabled()) {
            new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        }
    }

}
