/*
 * Drives the main map screen. It builds the GoogleMap contents: tile overlays, user markers,
 * waypoints and polylines of the loaded track, and hut, campsite and track layers. It keeps a
 * single selection with its slide-in card, and routes drawer picks, permission results, activity
 * results and bus events back into that state. Most map work goes through getMapAsync callbacks,
 * so one-shot flags are set first and read when configureMap or selectMarker next runs.
 * configureMap clears markerModels, rebuilds every marker and re-selects the one whose formatted
 * position equals selectedKey or whose id equals selectedId.
 */
package app.map3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ads.ConsentDialogListener;
import ads.ConsentLinkListener;
import ads.MainThreadBannerAd;
import ads.SdkManager;
import app.anim.SimpleAnimationListener;
import app.billing.BillingController;
import app.billing.DispatchTask;
import background.Analytics;
import app.data.AsyncMarkerReferenceFetcher;
import app.data.CachingElevationFetcher;
import app.data.CampsiteRepositoryImpl;
import app.data.FetchCampsiteTask;
import app.data.FetchCampsitesTask;
import app.data.HutFetcher;
import app.data.HutRefreshTask;
import app.data.LocationService;
import app.data.LocationStopTask;
import app.data.MarkerElevationTask;
import app.data.NamedLookupTask;
import app.data.NamedUpdateTask;
import app.data.RefreshCampsiteTask;
import app.data.SpeedTracker;
import app.data.FetchTrackTask;
import app.data.LoadTracksTask;
import app.marker.store.DatabaseHelper;
import app.elevation.LocationMapCallback;
import app.elevation.SnapshotMapCallback;
import app.elevation.SwitchClickListener;
import org.greenrobot.eventbus.Subscribe;
import events.AdvertisingEvent;
import events.FetchState;
import app.events.GraphViewEvent;
import app.events.ImportEvent;
import app.events.TrackingState;
import app.events.ReferenceEvent;
import app.events.ProviderEvent;
import state.BillingState;
import app.io.CoroutineUtils;
import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;
import app.map.callback.MapActionCallback;
import app.map.callback.MapFocusCallback;
import app.map.callback.MapMarkerCallback;
import app.map.callback.MapPositionCallback;
import app.map.callback.MultiCallback;
import app.map.callback.PolylineDrawer;
import app.map.listener.MarkerClickHandler;
import app.map2.AppCacheWorkChecker;
import app.map2.AppDialogHelper;
import app.map2.ColorMapHelper;
import app.map2.EpsgRepository;
import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.CoordinateFormat;
import app.map2.DialogHelper;
import app.map2.MapCameraHelper;
import app.map2.MapHelper;
import app.map2.NotificationPermissionRequesterInstance;
import app.map2.ToastHelper;
import app.map2.ViewHelper;
import app.mapmarker.BaseCompassView;
import app.mapmarker.MarkerInfoView;
import app.mapmarker.PlaceInfoView;
import app.mapmarker.ScaleBarView;
import app.mapmarker.TrackMapView;
import app.mapmarker.TrackStatsLayout;
import app.places.CampsiteRepository;
import app.places.HutRepository;
import app.prefs.AppPreferences;
import app.prefs.api.PreferenceEditor;
import app.prefs.api.BooleanPreference;
import app.recording.RecordingService;
import app.route.RouteDrawer;
import prefs.PreferenceStore;
import app.cache.RemoteTileProvider;
import app.cache.SharedInvertedTileProvider;
import app.cache.SwitchingTileProvider;
import app.component.IconHelper;
import app.track.TrackManager;
import app.trackmap.ClickHandler;
import app.trackmap.DocTrackRepository;

import com.applovin.impl.F1_2;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import nz.co.lanmefen.topo.help.HelpActivity_;
import nz.co.lanmefen.topo.legend.LegendActivity_;
import nz.co.lanmefen.topo.marker.doc.model.Campsite;
import nz.co.lanmefen.topo.marker.doc.model.Hut;
import nz.co.lanmefen.topo.marker.list.MarkersActivity_;
import nz.co.lanmefen.topo.purchase.PurchaseActivity_;
import nz.co.lanmefen.topo.search.SearchActivity_;
import nz.co.lanmefen.topo.settings.SettingsActivity_;
import nz.co.lanmefen.topo.snapshot.SnapshotManager;
import nz.co.lanmefen.topo.snapshot.SnapshotService_;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.track.list.TracksActivity_;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import nz.co.lanmefen.topo.track.record.RecordService_;

import nz.co.lanmefen.topo.R;

import org.greenrobot.eventbus.ThreadMode;

public class MapActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {

    public static final int noIndex;

    public View contentView;
    public HutRepository hutStore;
    public NavigationView navigationView;
    public CampsiteRepository campsiteStore;
    public SupportMapFragment mapFragment;
    public AppDialogHelper dialogs;
    public ImageView locateButton;
    public AppCacheWorkChecker cacheWorkChecker;
    public CardView infoCard;
    public DocTrackRepository trackMap;
    public MarkerInfoView markerInfo;
    public EpsgRepository coordinateFormat;
    public FloatingActionButton mainButton;
    public ActivityRecognitionCall distanceFormatter;
    public FloatingActionButton gpsButton;
    public MapCameraHelper cameraHelper;
    public FloatingActionButton snapshotButton;
    public AppPreferences prefsHolder;
    public ImageView followButton;
    /**
     * Lets configureMap put the camera at the default centre, zoom 5, only on its first run in
     * this instance.
     */
    public boolean minZoomSet;
    public ImageView trackGraphButton;
    /**
     * True while location updates run without a recording; onStart restarts updates when it is
     * set, and updateGpsButton colours the button from it.
     */
    public boolean locationRunning;
    public ImageView lockButton;
    /**
     * Set when location or recording starts; cleared when a card opens or the tracks screen
     * returns RESULT_OK with no intent.
     */
    public boolean awaitingLocation;
    public ImageView trackButton;
    /**
     * While set, a rebuilt marker that matches the selection is selected again instead of only
     * rebound, cards re-open even for the same selection, and selectMarker zooms to 14.
     */
    public boolean searchSelectionPending;
    public ImageView hutCampButton;
    public boolean mapRedrawPending;
    public ImageView docTrackButton;
    /**
     * Makes selectMarker turn the bearing to 0 when it zooms to a search result; cleared when
     * location tracking starts.
     */
    public boolean centerOnSelection;
    public ImageView hintView;
    /**
     * Position string from formatPosition for the selected user or waypoint marker; setting it in
     * selectMarker clears selectedId, and configureMap uses it to find the marker again after a
     * rebuild.
     */
    public String selectedKey;
    public View subscriptionView;
    /**
     * Asks the next configureMap to fit the bounds of the active track file; cleared there.
     */
    public boolean fitBoundsPending;
    public View bannerContainer;
    /**
     * Snapshot mode as seen by this screen, alongside SnapshotManager.state; it picks the locate
     * icon in updateRecordIcon, and MinZoomCallback applies its minimum zoom only while it is set.
     */
    public boolean snapshotRunning;
    public View adView;
    /**
     * Set by the settings result (request 13); the next configureMap saves the camera under
     * "position", shows a toast and clears it.
     */
    public boolean coordinatesChanged;
    public ScaleBarView tileLayerController;
    /**
     * Set by showTrackCard and cleared by hideTrackCard; configureMap re-shows the card from it
     * and onStart keeps the hint hidden while it is set.
     */
    public boolean trackCardShown;
    public BaseCompassView overlayView;
    /**
     * Id of the selected hut, campsite or track; addHutCampMarkers, addDocTrackMarkers and onStart
     * match it to restore the selection.
     */
    public String selectedId;
    public CardView trackCard;
    /**
     * Whether hut and campsite markers are drawn; onStart turns this and docTrackLayerEnabled off
     * when the layer setting is off.
     */
    public boolean hutLayerEnabled;
    public TrackMapView elevationGraph;
    /**
     * While set, configureMap adds a half-transparent "confirm" marker at the camera target, and
     * back cancels the mode.
     */
    public boolean confirmMode;
    public TrackStatsLayout coordinatesPanel;
    public boolean docTrackLayerEnabled;
    public ImageView measureButton;
    public boolean viewsReady;
    public View optionalPanel;
    /**
     * Open state of the crosshair and coordinate overlay, flipped by toggleControls.
     */
    public boolean layerMenuOpen;
    public CardView markerCard;
    /**
     * Three-state: TRUE, FALSE or null picks the track button tint in onStart, and only a non-null
     * value lets updateGpsButton keep the screen on.
     */
    public Boolean pendingLock;
    public PlaceInfoView placeInfo;
    /**
     * Last seen value of a boolean setting; onStart requests new insets when it changes and uses
     * the setting for immersive mode.
     */
    public boolean darkModeEnabled;
    public ImageView coordinatesToggle;
    /**
     * Last seen value of a boolean setting; onStart recreates the activity when the two differ.
     */
    public boolean fullscreenEnabled;
    /**
     * Maps each Marker on the map to its marker model; configureMap clears and refills it, drag
     * handling looks models up in it, and freezeMarkers and unfreezeMarkers walk its keys.
     */
    public HashMap markerModels;
    public ImageView crosshairIcon;
    /**
     * Subscription state that applyInsets last used, so onSubscriptionEvent re-applies insets only
     * when the state differs.
     */
    public boolean edgeToEdge;
    /**
     * Hut and campsite markers from addHutCampMarkers; onStop removes them from the map.
     */
    public ArrayList hutCampMarkers;
    public TextView coordinateText;
    /**
     * A shared track file waiting for onStart, which opens it only within 15 seconds of
     * pendingTimestamp.
     */
    public Uri pendingTrackUri;
    public ArrayList docTrackMarkers;
    public NotificationPermissionRequesterInstance permissionHelper;
    public String pendingTrackName;
    public TileOverlay baseTileOverlay;
    public SwitchingTileProvider topoTileProvider;
    public Uri pendingMarkersUri;
    public TileOverlay overlayTileOverlay;
    public RemoteTileProvider satelliteTileProvider;
    public Long pendingTimestamp;
    /**
     * Drawer item id saved by onNavigationItemSelected and run in onDrawerClosed, then reset to 0.
     */
    public int pendingMenuAction;
    public SharedInvertedTileProvider overlayTileProvider;
    public ConnectivityReceiver connectivityReceiver;
    public DatabaseHelper markerStore;
    public CameraCallback cameraCallback;
    public TrackManager trackRepository;
    /**
     * Polylines of a recording in progress, kept so the next draw or a stop can remove them;
     * drawTrackPolylines replaces the list on each call.
     */
    public ArrayList trackPolylines;
    public LocationService locationProvider;
    /**
     * Polylines that highlight the selected track; removed when the selection changes or the
     * marker card hides.
     */
    public ArrayList selectedPolylines;
    public app.events.EventBusHelper eventBus;
    public MenuItem subscriptionMenuItem;
    public AppToastHelper toaster;
    public MenuItem fullscreenMenuItem;
    public PreferenceStore settings;
    public boolean forceCenter;
    public Marker confirmMarker;
    public AppViewHelper viewUtils;
    public boolean secondaryOn;
    public ColorMapHelper mapHelper;
    public Marker routeMarker;
    public RouteDrawer routeDrawer;
    public boolean trackSelectionActive;
    public ElevationDistanceHelper distanceCalculator;
    public boolean skipCameraMove;
    public CachingElevationFetcher elevationRepo;
    /**
     * Track marker now showing the selected icon; it is set back to the unselected icon when the
     * selection moves away.
     */
    public Marker selectedMarker;
    public BillingController proStatus;
    public Marker previewMarker;
    public AsyncMarkerReferenceFetcher recentMarkers;
    public ClipboardManager clipboard;
    public SdkManager dialogController;
    public DrawerLayout drawerLayout;
    public MainThreadBannerAd adManager;
    public View rootView;
    public CoroutineUtils subscriptionHandlerUtils;
    /** Network state, refreshed by the connectivity receiver. */
    public boolean online;
    public IconHelper iconHelper;
    /** Set when the user moves the camera with a gesture. */
    public boolean userGesture;
    public boolean cameraAnimating;
    /** Set by a long press in confirm-locate mode until the camera reaches the point. */
    public boolean pendingRecenter;

    static {
        noIndex = 0;
    }

    /**
     * Builds the six-decimal "lat,lon" key that identifies a marker across rebuilds, with
     * Locale.ENGLISH so the decimal point does not follow the device locale. For example -41.2865
     * and 174.7762 give "-41.286500,174.776200"; positions closer than a millionth of a degree
     * share a key.
     */
    public static String formatPosition(Marker marker) {
        return String.format(Locale.ENGLISH, "%.6f,%.6f", Double.valueOf(marker.getPosition().latitude),
                Double.valueOf(marker.getPosition().longitude));
    }

    /**
     * Does nothing while the shared snapshot state is at ordinal 1. At ordinal 2 the snapshot
     * service also gets its stop action; in every case other than 1, StopSnapshotCallback runs,
     * the button hides, the flag is cleared and the locate icon is refreshed.
     */
    public final void stopSnapshot() {
        int ordinal = SnapshotManager.state.get().ordinal();
        if (ordinal != 1) {
            if (ordinal == 2) {
                Intent intent = SnapshotService_.intent(this).intent;
                intent.setAction("nz.co.lanmefen.topo.service.snapshot.ACTION_STOP");
                startService(intent);
            }
            mapFragment.getMapAsync(new StopSnapshotCallback());
            snapshotButton.hide();
            snapshotRunning = false;
            updateRecordIcon();
        }
    }

    /**
     * Makes marker the single selection and opens its card. The marker tag picks the branch: Hut,
     * Campsite or DocTrack opens the place card keyed by selectedId, and anything else is a user
     * or waypoint marker that opens the info card keyed by selectedKey. Huts and campsites prefer
     * the cached copy and start a lookup or refresh task; tracks also draw highlighted polylines
     * and return early with their own camera logic.
     */
    public final void selectMarker(Marker marker, GoogleMap map) {
        nz.co.lanmefen.topo.marker.model.Marker model = (nz.co.lanmefen.topo.marker.model.Marker) markerModels.get(marker);
        Object tag = marker.getTag();
        // Drops the highlight of a previously selected track before anything new is drawn.
        ArrayList polylines = this.selectedPolylines;
        if (polylines != null) {
            for (int i = 0, size = polylines.size(); i < size; i++) {
                ((Polyline) polylines.get(i)).remove();
            }
            this.selectedPolylines = null;
        }
        // The old selected track marker gets back the unselected icon that addDocTrackMarkers
        // gives every track marker.
        Marker previous = this.selectedMarker;
        if (previous != null) {
            previous.setIcon(mapHelper.createIconFromLayout(2131558574, 2131230907));
            this.selectedMarker = null;
        }
        if (tag instanceof Hut) {
            Hut hut = (Hut) tag;
            HutRepository repository = hutStore;
            String id = hut.getId();
            // A cache miss starts a lookup task for the id and a hit starts an update task; either
            // way the card opens at once, from the cached copy when there is one.
            Hut cached = repository.dataSource.fetchHut(id);
            if (cached == null) {
                HutFetcher fetcher = repository.dataSource;
                Analytics.execute(new NamedLookupTask(fetcher, id));
            } else {
                HutFetcher fetcher = repository.dataSource;
                Analytics.execute(new NamedUpdateTask(fetcher, id));
            }
            if (cached == null) {
                placeInfo.showHut(hut);
            } else {
                placeInfo.showHut(cached);
            }
            String previousId = selectedId;
            selectedId = hut.getId();
            selectedKey = null;
            // Only one card stays open: an open info card has its edits committed and is cleared
            // before the place card opens.
            if (viewUtils.anyVisible(infoCard)) {
                infoCard.setVisibility(View.GONE);
                markerInfo.commitChanges();
                markerInfo.clearMarker();
            }
            // The card re-opens with its slide-in when it is hidden, when the id changed or while
            // a search selection is pending; tapping the place already shown leaves it as is.
            if (!viewUtils.anyVisible(markerCard) || !selectedId.equals(previousId) || searchSelectionPending) {
                showMarkerCard();
            }
        } else if (tag instanceof Campsite) {
            Campsite campsite = (Campsite) tag;
            CampsiteRepository repository = campsiteStore;
            String id = campsite.getId();
            // Same cache-first handling as for huts, with the campsite fetch and refresh tasks.
            Campsite cached = repository.dataSource.fetchCampsite(id);
            if (cached == null) {
                CampsiteRepositoryImpl fetcher = repository.dataSource;
                Analytics.execute(new FetchCampsiteTask(fetcher, id));
            } else {
                CampsiteRepositoryImpl fetcher = repository.dataSource;
                Analytics.execute(new RefreshCampsiteTask(fetcher, id));
            }
            if (cached == null) {
                placeInfo.showCampsite(campsite);
            } else {
                placeInfo.showCampsite(cached);
            }
            String previousId = selectedId;
            selectedId = campsite.getId();
            selectedKey = null;
            if (viewUtils.anyVisible(infoCard)) {
                infoCard.setVisibility(View.GONE);
                markerInfo.commitChanges();
                markerInfo.clearMarker();
            }
            if (!viewUtils.anyVisible(markerCard) || !selectedId.equals(previousId) || searchSelectionPending) {
                showMarkerCard();
            }
        } else {
            if (tag instanceof DocTrack) {
                DocTrack track = (DocTrack) tag;
                DocTrackRepository repository = trackMap;
                String id = track.getId();
                DocTrack cached = repository.cache.fetchCachedTrack(id);
                if (cached == null) {
                    placeInfo.showTrack(track);
                    DocTrackRepository tracks = trackMap;
                    String trackId = track.getId();
                    Analytics.execute(new FetchTrackTask(tracks.cache, trackId));
                } else {
                    placeInfo.showTrack(cached);
                }
                // buildPolylines returns the track bounds and one point list per segment; each
                // segment becomes its own 6 dp polyline drawn above everything else at z-index
                // Float.MAX_VALUE.
                Pair pair = trackMap.buildPolylines(track);
                LatLngBounds bounds = (LatLngBounds) pair.first;
                List segments = (List) pair.second;
                this.selectedPolylines = new ArrayList<>();
                for (List segment : (List<List>) segments) {
                    PolylineOptions options = new PolylineOptions().color(ContextCompat.getColor(this, 2131100844))
                            .width(viewUtils.dpToPx(6)).zIndex(Float.MAX_VALUE);
                    for (LatLngEle ele : (List<LatLngEle>) segment) {
                        options.add(ele.getLatLng());
                    }
                    this.selectedPolylines.add(map.addPolyline(options));
                }
                // With the setting on (default true) and no skip pending: if a card already covers
                // the map and fitting the bounds needs a lower zoom than the current one, the
                // camera fits the bounds, otherwise it pans to their centre keeping zoom and
                // bearing. With no card open it fits the bounds.
                if (settings.getBoolean(2131952179, true) && !skipCameraMove) {
                    if (viewUtils.anyVisible(markerCard, infoCard)) {
                        if (mapHelper.computeZoom(bounds, mapFragment) < map.getCameraPosition().zoom) {
                            mapHelper.zoomToBoundsWhenReady(mapFragment, bounds, null);
                        } else {
                            mapHelper.animateCamera(map, bounds.getCenter(), map.getCameraPosition().zoom,
                                    map.getCameraPosition().bearing, null);
                        }
                    } else {
                        mapHelper.zoomToBoundsWhenReady(mapFragment, bounds, null);
                    }
                }
                if (viewUtils.anyVisible(infoCard)) {
                    infoCard.setVisibility(View.GONE);
                    markerInfo.commitChanges();
                    markerInfo.clearMarker();
                }
                String previousId = selectedId;
                selectedId = track.getId();
                selectedKey = null;
                if (!viewUtils.anyVisible(markerCard) || !selectedId.equals(previousId) || searchSelectionPending) {
                    showMarkerCard();
                }
                // The selected icon and the flag resets happen here because this branch returns
                // before the shared camera step below.
                this.selectedMarker = marker;
                marker.setIcon(mapHelper.createIconFromLayout(2131558574, 2131230908));
                forceCenter = false;
                skipCameraMove = false;
                mapRedrawPending = true;
                return;
            }
            // User and waypoint markers: any preview marker is removed, the info card is bound to
            // this marker's model, and elevation and reference lookups start for that model.
            Marker preview = previewMarker;
            if (preview != null) {
                preview.remove();
                previewMarker = null;
            }
            markerInfo.bindMarker(marker, model);
            Analytics.execute(new MarkerElevationTask(elevationRepo, model));
            recentMarkers.fetchReference(model);
            String previousKey = selectedKey;
            selectedKey = formatPosition(marker);
            selectedId = null;
            // The key follows the marker position, so the info card re-opens for a different
            // marker or a search selection; the place card is hidden first so the two do not
            // overlap.
            if (!viewUtils.anyVisible(infoCard) || !selectedKey.equals(previousKey) || searchSelectionPending) {
                markerCard.setVisibility(View.GONE);
                showInfoCard();
            }
        }
        // Camera step for huts, campsites and user markers: skipped for a restored selection,
        // otherwise run when the setting is on or forceCenter is set. A search result zooms to 14
        // (bearing 0 when centerOnSelection), and a tap pans over 300 ms; cameraCallback is told
        // when either animation ends.
        if (!skipCameraMove && (settings.getBoolean(2131952179, true) || forceCenter)) {
            cameraHelper.setTarget(marker.getPosition());
            if (searchSelectionPending) {
                float bearing = centerOnSelection ? 0.0F : map.getCameraPosition().bearing;
                mapHelper.animateCamera(map, marker.getPosition(), 14.0F, bearing, cameraCallback);
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 300, cameraCallback);
            }
        }
        // Both one-shot flags are cleared on this path as well, so each affects a single
        // selection.
        forceCenter = false;
        skipCameraMove = false;
        mapRedrawPending = true;
    }

    /**
     * Hands the map to InitMapCallback, sets the locate and measure icons and freezes every
     * draggable marker; resetRoute restores the measure icon and unfreezes them unless the lock is
     * on.
     */
    public final void initMap() {
        mapFragment.getMapAsync(new InitMapCallback(this));
        setButtonIcon(locateButton, 2131230966);
        setButtonIcon(measureButton, 2131231019);
        freezeMarkers();
    }

    /**
     * During a recording it shows a confirmation dialog instead of toggling. With fine location
     * granted it stops a running provider, running SnapshotMapCallback when the overlay is open,
     * or starts updates and sets awaitingLocation. Otherwise it requests both location permissions
     * with code 100, and onRequestPermissionsResult calls this method again once fine location is
     * granted.
     */
    public final void toggleLocation() {
        if (RecordingService.isRecording()) {
            StopRecordListener listener = new StopRecordListener(this);
            dialogs.styleAndShow(DialogHelper.buildDialog(this, 2131952200, 2131952253, listener, null, null));
            return;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            if (locationProvider.running.get()) {
                locationProvider.stopUpdates();
                if (layerMenuOpen) {
                    mapFragment.getMapAsync(new SnapshotMapCallback(this, 1));
                }
                return;
            }
            locationProvider.startUpdates();
            awaitingLocation = true;
            return;
        }
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                100);
    }

    /**
     * Selects a campsite that need not be on the map, such as a search result: it hides the info
     * card, sets the search flags so the selection zooms and turns north, and
     * CampsiteMarkerCallback adds a non-draggable "campsite" marker above all others.
     */
    public final void showCampsite(Campsite campsite) {
        hideInfoCard();
        searchSelectionPending = true;
        centerOnSelection = true;
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(campsite.getLatitude(), campsite.getLongitude()))
                .icon(mapHelper.createIconFromLayout(2131558570, 2131230906)).draggable(false).snippet("campsite")
                .zIndex(Float.MAX_VALUE);
        mapFragment.getMapAsync(new CampsiteMarkerCallback(this, options, campsite));
    }

    /**
     * Hut counterpart of showCampsite, with the hut icon, the "hut" snippet and HutMarkerCallback.
     */
    public final void showHut(Hut hut) {
        hideInfoCard();
        searchSelectionPending = true;
        centerOnSelection = true;
        MarkerOptions options = new MarkerOptions().position(new LatLng(hut.getLatitude(), hut.getLongitude()))
                .icon(mapHelper.createIconFromLayout(2131558572, 2131230906)).draggable(false).snippet("hut")
                .zIndex(Float.MAX_VALUE);
        mapFragment.getMapAsync(new HutMarkerCallback(this, options, hut));
    }

    /**
     * Unlike showHut and showCampsite, it leaves the info card and the search flags untouched.
     */
    public final void showDocTrack(DocTrack docTrack) {
        MarkerOptions options = new MarkerOptions().position(docTrack.getLatLng())
                .icon(mapHelper.createIconFromLayout(2131558574, 2131230907)).draggable(false).snippet("doc-track")
                .zIndex(Float.MAX_VALUE);
        mapFragment.getMapAsync(new TrackMarkerCallback(this, options, docTrack));
    }

    /**
     * Starts the recording service once fine location is granted and requestNotificationPermission
     * returns true; with false nothing starts, and code 102 is the one onRequestPermissionsResult
     * answers by calling this method again. From API 26 the service starts through
     * startForegroundService.
     */
    public final void startRecording() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            if (permissionHelper.requestNotificationPermission(this, 102)) {
                Intent intent = new Intent(this, RecordService_.class);
                intent.setAction("nz.co.lanmefen.topo.service.record.ACTION_START");
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(this, intent);
                } else {
                    startService(intent);
                }
                awaitingLocation = true;
                toaster.showToast(2131952219, 2);
            }
            return;
        }
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                101);
    }

    /**
     * Runs only once notification permission (code 103) is in place and no cache work is active,
     * otherwise it shows a toast. Then, by state ordinal: 1 shows a toast, 2 sends the retry
     * action to the snapshot service (as a foreground service from API 26), and any other state
     * restarts through RetrySnapshotCallback.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void retrySnapshot() {
        if (!permissionHelper.requestNotificationPermission(this, 103)) {
            return;
        }
        if (cacheWorkChecker.hasActiveWork()) {
            toaster.showToast(2131951784, 2);
            return;
        }
        snapshotRunning = false;
        int ordinal = SnapshotManager.state.get().ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                mapFragment.getMapAsync(new RetrySnapshotCallback(this, 0));
                return;
            }
            Intent intent = SnapshotService_.intent(this).intent;
            intent.setAction("nz.co.lanmefen.topo.service.snapshot.ACTION_RETRY");
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(this, intent);
                return;
            }
            startService(intent);
            return;
        }
        toaster.showToast(2131952219, 2);
    }

    /**
     * Enters snapshot mode only from IDLE: shows the snapshot button, switches the locate icon and
     * lets MinZoomCallback bring the camera to its minimum zoom and hold it there.
     */
    public final void beginSnapshot() {
        if (SnapshotManager.state.get() != SnapshotManager.SnapshotState.IDLE) {
            return;
        }
        snapshotButton.show();
        snapshotRunning = true;
        setButtonIcon(locateButton, 2131230966);
        mapFragment.getMapAsync(new MinZoomCallback(this));
    }

    /**
     * Rebuilds the map after it is ready: UI settings, first-run or pending camera moves, tile
     * overlays, every marker with its model, polylines, listeners and mode markers. A selection is
     * found again by key or id and either selected again or rebound. Map type 1 (normal) shows the
     * base map under the tiles; type 0 (none) leaves only the tile overlays.
     */
    public final void configureMap(GoogleMap map) {
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        if (settings.getBoolean(2131952157, true)) {
            map.setMapType(1);
        } else {
            map.setMapType(0);
        }
        // First run only: start at zoom 5 over MapHelper.defaultCenter.
        if (!minZoomSet) {
            MapHelper.moveCamera(5.0F, map, MapHelper.defaultCenter);
            minZoomSet = true;
        }
        // After the settings screen the camera is saved as "lat,lon,zoom", for example
        // "-41.286500,174.776200,12.500000".
        if (coordinatesChanged) {
            float zoom = map.getCameraPosition().zoom;
            LatLng target = map.getCameraPosition().target;
            String position = String.format(Locale.ENGLISH, "%.6f,%.6f,%.6f", Double.valueOf(target.latitude),
                    Double.valueOf(target.longitude), Float.valueOf(zoom));
            PreferenceEditor editor = prefsHolder.edit();
            editor.editor.putString("position", position);
            editor.apply();
            toaster.showToast(2131952020, 2);
            coordinatesChanged = false;
        }
        // After the tracks screen returns with no intent the camera fits the active track's
        // segments; with no active file nothing moves.
        if (fitBoundsPending) {
            TrackManager trackManager = this.trackRepository;
            LatLngBounds bounds;
            if (!trackManager.hasActiveFile()) {
                bounds = null;
            } else {
                bounds = TrackManager.boundsOf(trackManager.segments);
            }
            if (bounds != null) {
                mapHelper.zoomToBoundsWhenReady(mapFragment, bounds, null);
            }
            fitBoundsPending = false;
        }
        updateTileOverlays(map);
        // Old markers leave the model map before re-adding; trackMarkerKeys collects waypoint
        // positions so a stored marker whose key matches one is not drawn a second time.
        markerModels.clear();
        HashSet trackMarkerKeys = new HashSet<>();
        if (trackRepository.hasActiveFile()) {
            followButton.setVisibility(View.VISIBLE);
            BooleanPreference satellite = prefsHolder.satelliteMode();
            // One shared waypoint icon scaled by 1.2, with a different colour resource in
            // satellite mode; when it is null the options keep their default icon.
            BitmapDescriptor descriptor = mapHelper.getScaledIcon(2131230984,
                    satellite.preferences.getBoolean(satellite.key, false) ? 2131100842 : 2131100843, 1.2F);
            for (nz.co.lanmefen.topo.marker.model.Marker waypoint : trackRepository.getMarkers()) {
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(waypoint.getLatitude(), waypoint.getLongitude()))
                        .visible(waypoint.isVisible()).snippet("track").alpha(0.8F);
                if (descriptor != null) {
                    options.icon(descriptor);
                }
                Marker added = map.addMarker(options);
                markerModels.put(added, waypoint);
                // A waypoint at the selected position is selected again during a search selection;
                // otherwise it is only rebound to the info card and the camera stays.
                if (formatPosition(added).equals(selectedKey)) {
                    if (searchSelectionPending) {
                        selectMarker(added, map);
                    } else {
                        markerInfo.bindMarker(added, (nz.co.lanmefen.topo.marker.model.Marker) markerModels.get(added));
                    }
                }
                trackMarkerKeys.add(formatPosition(added));
            }
            // The loaded track is drawn with recording false, so its polylines are not kept in
            // trackPolylines.
            drawTrackPolylines(map, trackRepository.getSegments(), false);
            // A track card that was open before the rebuild is shown again, its slide-in cancelled
            // at once.
            if (trackCardShown) {
                showTrackCard();
                trackCard.clearAnimation();
            }
        } else {
            followButton.setVisibility(View.GONE);
        }
        ArrayList markers = markerStore.markers;
        for (int i = 0, size = markers.size(); i < size; i++) {
            nz.co.lanmefen.topo.marker.model.Marker model = (nz.co.lanmefen.topo.marker.model.Marker) markers.get(i);
            if (!trackMarkerKeys.contains(model.getKey())) {
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(model.getLatitude(), model.getLongitude())).draggable(true);
                MapHelper helper = this.mapHelper;
                String colour = model.getColour();
                // Markers with no colour use "red"; icons are cached per colour name, and only
                // names found in hueMap get a default marker with that hue.
                if (TextUtils.isEmpty(colour)) {
                    colour = "red";
                }
                ConcurrentHashMap iconCache = helper.iconCache;
                if (!iconCache.containsKey(colour)) {
                    Float hue = (Float) helper.hueMap.get(colour);
                    if (hue != null) {
                        iconCache.put(colour, BitmapDescriptorFactory.defaultMarker(hue.floatValue()));
                    }
                }
                Marker added = map.addMarker(options.icon((BitmapDescriptor) iconCache.get(colour))
                        .visible(model.isVisible()));
                markerModels.put(added, model);
                if (formatPosition(added).equals(selectedKey)) {
                    if (searchSelectionPending) {
                        selectMarker(added, map);
                        // continue skips the rebinding below since selectMarker has bound the
                        // marker.
                        continue;
                    }
                    markerInfo.bindMarker(added, (nz.co.lanmefen.topo.marker.model.Marker) markerModels.get(added));
                }
            }
        }
        setMapListeners(map);
        // A running recording is drawn from a copy of the service's segments and kept in
        // trackPolylines, so the next draw replaces it.
        if (RecordingService.recording.get()) {
            drawTrackPolylines(map, RecordingService.copySegments(), true);
        }
        // Markers stay frozen when the lock setting is on and the stored "locked" flag is set, the
        // same test as isLocked.
        if (settings.getBoolean(2131952156, false) && prefsHolder.preferences.getBoolean("locked", false)) {
            freezeMarkers();
        }
        measureButton.setVisibility(settings.getBoolean(2131952159, false) ? View.VISIBLE : View.GONE);
        // An active measuring route goes through initMap again, which also freezes markers;
        // otherwise the measure button gets its idle icon.
        if (routeDrawer.isActive()) {
            initMap();
        } else {
            setButtonIcon(measureButton, 2131231049);
        }
        // In confirm mode a half-transparent, non-draggable "confirm" marker sits at the camera
        // target; back removes it.
        if (confirmMode) {
            setButtonIcon(locateButton, 2131230966);
            confirmMarker = map.addMarker(new MarkerOptions().position(map.getCameraPosition().target).alpha(0.5F)
                    .snippet("confirm").draggable(false));
        }
        // Layer markers are added last, and each layer re-selects the item whose id matches
        // selectedId.
        addHutCampMarkers(map);
        addDocTrackMarkers(map);
    }

    /**
     * Leaves measuring mode: removes the route polyline and point markers and drops the drawer's
     * points, markers and map, then restores the icons and unfreezes markers unless isLocked.
     */
    public final void resetRoute() {
        RouteDrawer drawer = this.routeDrawer;
        if (drawer.isActive()) {
            Polyline polyline = drawer.polyline;
            if (polyline != null) {
                polyline.remove();
            }
            ArrayList markers = drawer.markers;
            for (int i = 0, size = markers.size(); i < size; i++) {
                ((Marker) markers.get(i)).remove();
            }
            drawer.points = null;
            drawer.markers = null;
            drawer.map = null;
        }
        mapFragment.getMapAsync(new ModeMapCallback(this, 0));
        updateRecordIcon();
        setButtonIcon(measureButton, 2131231049);
        if (!isLocked()) {
            unfreezeMarkers();
        }
    }

    /**
     * Flips the crosshair overlay. Opening shows the crosshair and coordinate text, tints the
     * crosshair white in satellite mode and hands the map to PolylineDrawer; closing hides both
     * and resets the toggle tint.
     */
    public final void toggleControls() {
        boolean wasOpen = layerMenuOpen;
        layerMenuOpen = !wasOpen;
        if (!wasOpen) {
            viewUtils.setVisibility(View.VISIBLE, crosshairIcon, coordinateText);
            viewUtils.tintDrawables(2131099783, coordinatesToggle.getDrawable());
            ViewHelper helper = this.viewUtils;
            BooleanPreference satellite = prefsHolder.satelliteMode();
            helper.tintDrawables(((Boolean) satellite.getOr(satellite.defaultValue)).booleanValue()
                    ? android.R.color.white : 2131099783, crosshairIcon.getDrawable());
            mapFragment.getMapAsync(new PolylineDrawer(this, 1));
            return;
        }
        viewUtils.setVisibility(View.GONE, crosshairIcon, coordinateText);
        viewUtils.tintDrawables(2131099778, coordinatesToggle.getDrawable());
    }

    /**
     * Replaces the tile overlays to match the satellite preference. Satellite uses one overlay at
     * the default z-index; otherwise topo tiles sit at z 1, with the extra overlay tiles at z 2
     * above them when the setting is on (default true). The ScaleBarView and BaseCompassView then
     * receive the map.
     */
    public final void updateTileOverlays(GoogleMap map) {
        TileOverlay base = baseTileOverlay;
        if (base != null) {
            base.remove();
        }
        TileOverlay overlay = this.overlayTileOverlay;
        if (overlay != null) {
            overlay.remove();
            this.overlayTileOverlay = null;
        }
        BooleanPreference satellite = prefsHolder.satelliteMode();
        boolean satelliteOn = satellite.preferences.getBoolean(satellite.key, false);
        if (satelliteOn) {
            baseTileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(satelliteTileProvider));
        } else {
            baseTileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(topoTileProvider).zIndex(1.0F));
            if (settings.getBoolean(2131952165, true)) {
                this.overlayTileOverlay = map.addTileOverlay(
                        new TileOverlayOptions().tileProvider(overlayTileProvider).zIndex(2.0F));
            }
        }
        tileLayerController.setMap(map, satelliteOn);
        BaseCompassView view = overlayView;
        view.map = map;
        view.invalidate();
    }

    /**
     * Installs every map listener; configureMap calls it on each rebuild so the handlers hold the
     * current map.
     */
    public final void setMapListeners(GoogleMap map) {
        map.setOnMapClickListener(new MapClickHandler(this, map));
        map.setOnMapLongClickListener(new MapLongClickHandler(this, map));
        map.setOnMarkerClickListener(new MarkerClickHandler(this, map));
        // Dragging moves the model with the marker. Start makes the info card read-only and opens
        // it, and each step rewrites the model position. End makes the card editable, pans to the
        // marker, re-keys selectedKey to the new position and fetches elevation and reference
        // again.
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public final void onMarkerDrag(Marker marker) {
                MapActivity activity = MapActivity.this;
                activity.syncMarkerModel(marker);
                activity.markerInfo.bindMarker(marker,
                        (nz.co.lanmefen.topo.marker.model.Marker) activity.markerModels.get(marker));
            }

            @Override
            public final void onMarkerDragEnd(Marker marker) {
                MapActivity activity = MapActivity.this;
                activity.syncMarkerModel(marker);
                nz.co.lanmefen.topo.marker.model.Marker model =
                        (nz.co.lanmefen.topo.marker.model.Marker) activity.markerModels.get(marker);
                MarkerInfoView info = activity.markerInfo;
                info.readOnly = false;
                info.bindMarker(marker, model);
                CameraUpdate update = CameraUpdateFactory.newLatLng(marker.getPosition());
                map.animateCamera(update, 300, null);
                activity.selectedKey = MapActivity.formatPosition(marker);
                Analytics.execute(new MarkerElevationTask(activity.elevationRepo, model));
                activity.recentMarkers.fetchReference(model);
                activity.cameraHelper.setTarget(marker.getPosition());
            }

            @Override
            public final void onMarkerDragStart(Marker marker) {
                MapActivity activity = MapActivity.this;
                activity.syncMarkerModel(marker);
                MarkerInfoView info = activity.markerInfo;
                info.readOnly = true;
                info.bindMarker(marker, (nz.co.lanmefen.topo.marker.model.Marker) activity.markerModels.get(marker));
                if (activity.infoCard.getVisibility() == View.GONE) {
                    activity.showInfoCard();
                }
                activity.locateButton.setVisibility(View.GONE);
                activity.mapRedrawPending = true;
            }
        });
        map.setOnCameraMoveStartedListener(new MultiCallback(this));
        map.setOnCameraMoveListener(new F1_2(this, map));
        map.setOnCameraIdleListener(new CameraIdleHandler(this, map));
        map.setOnMyLocationClickListener(new MyLocationClickHandler(this, map));
    }

    /**
     * Opens the place card with its slide-in. The locate button and coordinates panel become
     * INVISIBLE, which unlike GONE keeps their space, and the follow button is anchored below the
     * card (rule 3 is RelativeLayout.BELOW).
     */
    public final void showMarkerCard() {
        viewUtils.setVisibility(View.INVISIBLE, locateButton, coordinatesPanel);
        markerCard.setVisibility(View.VISIBLE);
        markerCard.startAnimation(AnimationUtils.loadAnimation(this, R.anim.card_slide_in));
        awaitingLocation = false;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) followButton.getLayoutParams();
        layoutParams.removeRule(3);
        layoutParams.addRule(3, 2131362029);
        if (settings.getBoolean(2131952173, false)) {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the track card after closing whichever of the other two cards is open, and hides the
     * lock button when the lock setting is on. It freezes markers, and hideTrackCard unfreezes
     * them unless isLocked.
     */
    public final void showTrackCard() {
        if (viewUtils.anyVisible(infoCard)) {
            infoCard.setVisibility(View.GONE);
            markerInfo.commitChanges();
            markerInfo.clearMarker();
        } else if (viewUtils.anyVisible(markerCard)) {
            markerCard.setVisibility(View.GONE);
        }
        viewUtils.setVisibility(View.INVISIBLE, locateButton, coordinatesPanel);
        if (settings.getBoolean(2131952156, false)) {
            lockButton.setVisibility(View.GONE);
        }
        if (settings.getBoolean(2131952173, false)) {
            hintView.setVisibility(View.GONE);
        }
        mapFragment.getMapAsync(new MapFocusCallback(this, 1));
        trackCard.setVisibility(View.VISIBLE);
        trackCard.startAnimation(AnimationUtils.loadAnimation(this, R.anim.card_slide_in));
        trackCardShown = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) followButton.getLayoutParams();
        layoutParams.removeRule(3);
        layoutParams.addRule(3, 2131362096);
        freezeMarkers();
    }

    /**
     * Fills the live panel with position, speed, bearing and altitude only while neither the info
     * nor the track card is open, the setting (default true) is on and a location exists;
     * otherwise the panel is hidden. The coordinate system comes from the "coordinates"
     * preference, with DECIMAL as the fallback.
     */
    public final void updateCoordinatesPanel(Location location) {
        if (!viewUtils.anyVisible(infoCard, trackCard) && settings.getBoolean(2131952155, true) && location != null) {
            coordinatesPanel.setVisibility(View.VISIBLE);
            TrackStatsLayout panel = coordinatesPanel;
            TextView coordinatesView = panel.coordinatesText;
            CoordinateFormat.CoordinateSystem system = CoordinateFormat.CoordinateSystem
                    .valueOf(panel.coordinateFormat.store.preferences.getString("coordinates", "DECIMAL"));
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            int ordinal = system.ordinal();
            String text;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            text = panel.coordinateFormat.toDecimal(latLng.latitude, latLng.longitude);
                        } else {
                            text = panel.coordinateFormat.toUtm(latLng);
                        }
                    } else {
                        text = panel.coordinateFormat.toNztm2000(latLng);
                    }
                } else {
                    text = panel.coordinateFormat.toMgrs(latLng);
                }
            } else {
                text = panel.coordinateFormat.toDms(latLng);
            }
            coordinatesView.setText(text);
            TextView speedView = panel.speedText;
            Float speed;
            if (location.hasSpeed()) {
                speed = location.getSpeed();
            } else {
                // Without a reported speed, average it over the recent fixes
                SpeedTracker tracker = panel.speedTracker;
                LinkedList<Location> recent = tracker.locations;
                try {
                    // Needs at least four locations; the result is the mean of the per-pair
                    // speeds, each distance divided by whole elapsed seconds. Example: four
                    // locations 10 s apart covering 50, 60 and 70 m give (5 + 6 + 7) / 3 = 6 m/s.
                    if (recent.size() >= 4) {
                        Iterator<Location> iterator = recent.iterator();
                        float total = 0.0F;
                        Location previous = null;
                        while (iterator.hasNext()) {
                            Location current = iterator.next();
                            if (previous != null) {
                                total = current.distanceTo(previous)
                                        / Math.abs(current.getTime() / 1000L - previous.getTime() / 1000L) + total;
                            }
                            previous = current;
                        }
                        speed = total / (recent.size() - 1);
                    } else {
                        speed = null;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    tracker.errorReporter.recordException(e);
                    speed = null;
                }
            }
            // Metres per second are shown as mph (x 2.23694) when the setting is on, or as km/h (x
            // 3.6) otherwise; 6 m/s reads about 13.4 mph or 21.6 km/h.
            speedView.setText(speed != null
                    ? panel.settings.getBoolean(2131952153, false)
                    ? panel.getContext().getString(2131952249, Double.valueOf(speed.floatValue() * 2.23694))
                    : panel.getContext().getString(2131952250, Double.valueOf(speed.floatValue() * 3.6)) : "");
            panel.bearingText.setText(location.hasBearing()
                    ? panel.getContext().getString(2131951672, Float.valueOf(location.getBearing())) : "");
            panel.altitudeText.setText(location.hasAltitude()
                    ? panel.distanceFormatter.formatDistanceFeet(location.getAltitude(), 2131952271, 2131952272) : "");
        } else if (viewUtils.anyVisible(coordinatesPanel)) {
            coordinatesPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Info card counterpart of showMarkerCard, anchoring the follow button below the info card.
     */
    public final void showInfoCard() {
        viewUtils.setVisibility(View.INVISIBLE, locateButton, coordinatesPanel);
        infoCard.setVisibility(View.VISIBLE);
        infoCard.startAnimation(AnimationUtils.loadAnimation(this, R.anim.card_slide_in));
        awaitingLocation = false;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) followButton.getLayoutParams();
        layoutParams.removeRule(3);
        layoutParams.addRule(3, 2131362166);
        if (settings.getBoolean(2131952173, false)) {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * White button with a dark icon while neither location nor recording runs; coloured with a
     * white icon otherwise, keeping the screen on only when the setting is on and pendingLock is
     * non-null. It then updates the map's location layer when permitted, the panel from the last
     * location, and the track button, visible only while the provider runs with the setting on.
     */
    @SuppressLint("MissingPermission")
    public final void updateGpsButton() {
        if (!locationRunning && !RecordingService.isRecording()) {
            gpsButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.white)));
            viewUtils.tintDrawables(2131099783, gpsButton.getDrawable());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            gpsButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, 2131099793)));
            viewUtils.tintDrawables(android.R.color.white, gpsButton.getDrawable());
            if (settings.getBoolean(2131952150, false) && pendingLock != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            mapFragment.getMapAsync(new LocationMapCallback(this, 1));
        }
        updateCoordinatesPanel(locationProvider.getLastLocation());
        trackButton.setVisibility(!locationProvider.running.get() || !settings.getBoolean(2131952150, false)
                ? View.GONE : View.VISIBLE);
    }

    /**
     * NZTM2000 text gets bold characters 2–3 and 14–15 (StyleSpan 1 is bold, flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE), so it must be at least 16 characters long; other systems stay
     * plain.
     */
    public final void setCoordinateText(StringBuilder builder, CoordinateFormat.CoordinateSystem system) {
        if (system == CoordinateFormat.CoordinateSystem.NZTM2000) {
            SpannableString spannableString = new SpannableString(builder.toString());
            spannableString.setSpan(new StyleSpan(1), 2, 4, 33);
            spannableString.setSpan(new StyleSpan(1), 14, 16, 33);
            coordinateText.setText(spannableString);
            return;
        }
        coordinateText.setText(builder.toString());
    }

    /**
     * Restores dragging only to markers that freezeMarkers tagged "frozen", so markers that were
     * never draggable, such as track waypoints, stay fixed.
     */
    public final void unfreezeMarkers() {
        for (Marker marker : (Set<Marker>) markerModels.keySet()) {
            if ("frozen".equals(marker.getSnippet())) {
                marker.setDraggable(true);
                marker.setSnippet(null);
            }
        }
    }

    /**
     * Copies a dragged marker's position into its model and clears elevation and reference, which
     * belonged to the old position; markers without a model are ignored.
     */
    public final void syncMarkerModel(Marker marker) {
        nz.co.lanmefen.topo.marker.model.Marker model = (nz.co.lanmefen.topo.marker.model.Marker) markerModels.get(marker);
        if (model == null) {
            return;
        }
        model.setLatitude(marker.getPosition().latitude);
        model.setLongitude(marker.getPosition().longitude);
        model.setElevation(null);
        model.setReference(null);
    }

    /**
     * Writes the coordinate line for latLng in the chosen system, adding " (⬤ distance)" from the
     * last location when one exists. With fetchElevation, ElevationCompleteListener gets the same
     * builder, location and system when the elevation lookup completes.
     */
    public final void showCoordinates(LatLng latLng, boolean fetchElevation) {
        CoordinateFormat.CoordinateSystem system = CoordinateFormat.CoordinateSystem
                .valueOf(prefsHolder.preferences.getString("coordinates", "DECIMAL"));
        StringBuilder builder = new StringBuilder();
        if (system == CoordinateFormat.CoordinateSystem.DMS) {
            builder.append(coordinateFormat.toDms(latLng));
        } else if (system == CoordinateFormat.CoordinateSystem.MGRS) {
            builder.append(coordinateFormat.toMgrs(latLng));
        } else if (system == CoordinateFormat.CoordinateSystem.NZTM2000) {
            builder.append(coordinateFormat.toNztm2000(latLng));
        } else if (system == CoordinateFormat.CoordinateSystem.UTM) {
            builder.append(coordinateFormat.toUtm(latLng));
        } else {
            builder.append(coordinateFormat.toDecimal(latLng.latitude, latLng.longitude));
        }
        Location location = locationProvider.getLastLocation();
        if (location == null) {
            setCoordinateText(builder, system);
        } else {
            double distance = ElevationDistanceHelper.distanceMeters(new LatLng(location.getLatitude(), location.getLongitude()),
                    latLng);
            String formatted = distanceFormatter.formatDistance(distance, 2131952271, 2131952272);
            builder.append(" (\u2b24 ");
            builder.append(formatted);
            builder.append(")");
            setCoordinateText(builder, system);
        }
        if (fetchElevation) {
            LatLngEle latLngEle = new LatLngEle();
            latLngEle.setLatLng(latLng);
            elevationRepo.fetchElevation(latLngEle, new ElevationCompleteListener(this, latLngEle, location, builder, system));
        }
    }

    @Override
    public final void onLayoutReady() {}

    @Override
    public final View getRootView() {
        return rootView;
    }

    /**
     * With a subscription the content view takes all four insets and, in portrait, the root only
     * the sides. Without one the content gets no bottom inset, and in portrait the root takes it
     * instead. Landscape leaves the root padding unchanged; edgeToEdge records which case ran.
     */
    @Override
    public final void applyInsets(Insets insets) {
        if (this.edgeToEdge = proStatus.isSubscribed()) {
            contentView.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        } else {
            contentView.setPadding(insets.left, insets.top, insets.right, 0);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.edgeToEdge) {
                rootView.setPadding(insets.left, 0, insets.right, 0);
                return;
            }
            rootView.setPadding(insets.left, 0, insets.right, insets.bottom);
        }
    }

    /**
     * Draws one marker per track when the layer is on. selectedMarker is cleared because these new
     * markers replace it; the track matching selectedId is selected again with skipCameraMove so
     * the camera stays.
     */
    public final void addDocTrackMarkers(GoogleMap map) {
        if (docTrackLayerEnabled) {
            selectedMarker = null;
            docTrackMarkers = new ArrayList<>();
            for (DocTrack docTrack : trackMap.getTracks()) {
                Marker marker = map.addMarker(new MarkerOptions().position(docTrack.getLatLng())
                        .icon(mapHelper.createIconFromLayout(2131558574, 2131230907)).draggable(false).snippet("doc-track")
                        .zIndex(Float.MAX_VALUE));
                marker.setTag(docTrack);
                docTrackMarkers.add(marker);
                if (docTrack.getId().equals(selectedId)) {
                    skipCameraMove = true;
                    selectMarker(marker, map);
                }
            }
        }
    }

    /**
     * Same pattern for huts, then campsites, with null lists treated as empty; an item matching
     * selectedId is selected again without moving the camera.
     */
    public final void addHutCampMarkers(GoogleMap map) {
        if (hutLayerEnabled) {
            hutCampMarkers = new ArrayList<>();
            List huts = hutStore.dataSource.huts;
            for (Iterator iterator = (huts == null ? Collections.EMPTY_LIST : huts).iterator(); iterator.hasNext();) {
                Hut hut = (Hut) iterator.next();
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(hut.getLatitude(), hut.getLongitude()))
                        .icon(mapHelper.createIconFromLayout(2131558572, 2131230906)).draggable(false).snippet("hut")
                        .zIndex(Float.MAX_VALUE));
                marker.setTag(hut);
                hutCampMarkers.add(marker);
                if (hut.getId().equals(selectedId)) {
                    skipCameraMove = true;
                    selectMarker(marker, map);
                }
            }
            List campsites = campsiteStore.dataSource.campsites;
            for (Iterator iterator = (campsites == null ? Collections.EMPTY_LIST : campsites).iterator();
                    iterator.hasNext();) {
                Campsite campsite = (Campsite) iterator.next();
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(campsite.getLatitude(), campsite.getLongitude()))
                        .icon(mapHelper.createIconFromLayout(2131558570, 2131230906)).draggable(false).snippet("campsite")
                        .zIndex(Float.MAX_VALUE));
                marker.setTag(campsite);
                hutCampMarkers.add(marker);
                if (campsite.getId().equals(selectedId)) {
                    skipCameraMove = true;
                    selectMarker(marker, map);
                }
            }
        }
    }

    /**
     * Handles RESULT_OK (-1) by request code: 10 search, 11 markers list, 12 tracks list, 13
     * settings, the same codes onDrawerClosed and onStart launch with. Most cases only set flags
     * that the next configureMap or selectMarker reads.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == -1) {
            switch (requestCode) {
                case 10: {
                    Place place = (Place) intent.getParcelableExtra("place");
                    LatLng coordinates = (LatLng) intent.getParcelableExtra("coordinates");
                    Hut hut = (Hut) intent.getSerializableExtra("hut");
                    Campsite campsite = (Campsite) intent.getSerializableExtra("campsite");
                    DocTrack docTrack = (DocTrack) intent.getSerializableExtra("doc-track");
                    boolean create = intent.getBooleanExtra("create", false);
                    // Only the first non-null result is used, in this order: place, raw
                    // coordinates, hut, campsite, track.
                    if (place != null) {
                        LatLng latLng = place.getLatLng();
                        LatLngBounds viewport = place.getViewport();
                        String name = place.getName();
                        hideInfoCard();
                        searchSelectionPending = true;
                        centerOnSelection = true;
                        // PlaceSelectCallback gets the create flag, position, name and viewport;
                        // raw coordinates pass no name or viewport.
                        mapFragment.getMapAsync(new PlaceSelectCallback(this, create, latLng, name, viewport));
                        break;
                    }
                    if (coordinates != null) {
                        hideInfoCard();
                        searchSelectionPending = true;
                        centerOnSelection = true;
                        mapFragment.getMapAsync(new PlaceSelectCallback(this, create, coordinates, null, null));
                        break;
                    }
                    if (hut != null) {
                        showHut(hut);
                        break;
                    }
                    if (campsite != null) {
                        showCampsite(campsite);
                        break;
                    }
                    if (docTrack != null) {
                        showDocTrack(docTrack);
                    }
                    break;
                }
                case 11:
                    // The markers list returns a marker key; configureMap finds that marker, and
                    // forceCenter lets selectMarker move the camera even with the setting off.
                    selectedKey = intent.getStringExtra("selected");
                    searchSelectionPending = true;
                    centerOnSelection = true;
                    forceCenter = true;
                    break;
                case 12:
                    // A null intent asks the next configureMap to fit the active track; otherwise
                    // a "record" extra starts recording.
                    if (intent == null) {
                        fitBoundsPending = true;
                        awaitingLocation = false;
                        break;
                    }
                    if (intent.getBooleanExtra("record", false)) {
                        startRecording();
                    }
                    break;
                case 13:
                    coordinatesChanged = true;
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Sticky event: ordinal 1 shows a consent dialog whose buttons and link get listeners tied to
     * it, 2 hides the ad view, and 3 opens the purchase screen for non-subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAdvertisingEvent(AdvertisingEvent advertisingEvent) {
        int ordinal = advertisingEvent.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 4 && !proStatus.isSubscribed()) {
                    }
                } else if (!proStatus.isSubscribed()) {
                    PurchaseActivity_.intent(this).startForResult(-1);
                }
            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            SdkManager controller = this.dialogController;
            // setCancelable(false) keeps the dialog open until one of its own controls closes it.
            AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setView(2131558575).create();
            dialog.show();
            ((AppCompatButton) dialog.findViewById(2131362524))
                    .setOnClickListener(new ConsentDialogListener(controller, dialog));
            ((AppCompatButton) dialog.findViewById(2131362257))
                    .setOnClickListener(new SwitchClickListener(1, controller, dialog));
            ((AppCompatButton) dialog.findViewById(2131362335)).setOnClickListener(new ClickHandler(1, this, dialog));
            ((AppCompatTextView) dialog.findViewById(2131362322))
                    .setOnClickListener(new ConsentLinkListener(controller, this));
        }
        // Removing the sticky event stops EventBus from delivering it again at the next register
        // in onStart.
        app.events.EventBusHelper.removeStickyEvent(advertisingEvent);
    }

    /**
     * Back unwinds one layer per press: the drawer, a measuring route (one point per press, then
     * the whole route once empty), confirm mode, then cards, the active track, and finally exit.
     * Exit needs a second press while the first press's toast is still held. While the snapshot
     * button shows and the state is not RUNNING, back stops the snapshot instead.
     */
    @Override
    public final void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (routeDrawer.isActive()) {
            if (routeDrawer.points.isEmpty()) {
                resetRoute();
            } else {
                // Step back one measured point
                RouteDrawer route = this.routeDrawer;
                if (route.isActive() && !route.points.isEmpty()) {
                    ArrayList points = route.points;
                    points.remove(points.size() - 1);
                    // If the new last point is off screen the camera pans to it over 400 ms; each
                    // entry in points is a Pair whose first item is the LatLng.
                    if (!route.points.isEmpty()) {
                        ArrayList remaining = route.points;
                        LatLng last = (LatLng) ((Pair) remaining.get(remaining.size() - 1)).first;
                        if (!route.map.getProjection().getVisibleRegion().latLngBounds.contains(last)) {
                            route.map.animateCamera(CameraUpdateFactory.newLatLng(last), 400, null);
                        }
                    }
                    // The last point marker goes with the last point before the drawer redraws.
                    ArrayList markers = route.markers;
                    ((Marker) markers.remove(markers.size() - 1)).remove();
                    route.update();
                }
            }
        } else if (confirmMode) {
            confirmMode = false;
            Marker marker = confirmMarker;
            if (marker != null) {
                marker.remove();
                confirmMarker = null;
            }
            updateRecordIcon();
        } else if (!snapshotButton.isShown()
                || SnapshotManager.state.get() == SnapshotManager.SnapshotState.RUNNING) {
            if (viewUtils.anyVisible(markerCard)) {
                hideMarkerCard();
            } else if (viewUtils.anyVisible(trackCard)) {
                hideTrackCard();
            } else if (viewUtils.anyVisible(infoCard)) {
                hideInfoCard();
            } else if (trackRepository.hasActiveFile()) {
                // Clears the active track file and refreshes the map through MapPositionCallback.
                trackRepository.setActiveFile(null);
                mapFragment.getMapAsync(new MapPositionCallback(this, 1));
            } else {
                ToastHelper toastHelper = this.toaster;
                // The first press only shows a toast; a press while toaster still holds that toast
                // cancels it and leaves.
                if (toastHelper.toast != null) {
                    toastHelper.cancelToast();
                    super.onBackPressed();
                } else {
                    toastHelper.showToast(2131952268, 1);
                }
            }
        } else {
            stopSnapshot();
        }
        // Set after whichever branch ran.
        mapRedrawPending = true;
    }

    /**
     * Destroys the banner and unregisters markerInfo and elevationGraph from the bus.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        adManager.destroy();
        app.events.EventBusHelper.unregister(markerInfo);
        app.events.EventBusHelper.unregister(elevationGraph);
    }

    /**
     * At fetch state ordinal 5 with the layer setting on (default true), the hut/campsite button
     * appears when both lists have items, and the track button when tracks exist; each is tinted
     * by whether its layer is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocEvent(FetchState fetchState) {
        if (fetchState.ordinal() == 5) {
            if (settings.getBoolean(2131952175, true)) {
                List huts = hutStore.dataSource.huts;
                if (!(huts == null ? Collections.EMPTY_LIST : huts).isEmpty()) {
                    List campsites = campsiteStore.dataSource.campsites;
                    if (!(campsites == null ? Collections.EMPTY_LIST : campsites).isEmpty()) {
                        hutCampButton.setVisibility(View.VISIBLE);
                        viewUtils.tintDrawables(hutLayerEnabled ? 2131099792 : 2131099778, hutCampButton.getDrawable());
                    }
                }
            }
            if (settings.getBoolean(2131952175, true) && !trackMap.getTracks().isEmpty()) {
                docTrackButton.setVisibility(View.VISIBLE);
                viewUtils.tintDrawables(docTrackLayerEnabled ? 2131100844 : 2131099778, docTrackButton.getDrawable());
            }
        }
    }

    /**
     * Runs the pick saved by onNavigationItemSelected once the drawer has closed, after locking
     * the drawer closed (mode 1); onDrawerOpened sets mode 0 again. One id finishes the activity,
     * one opens a link from a string resource, and others start screens whose results
     * onActivityResult handles.
     */
    @Override
    public void onDrawerClosed(@NonNull View view) {
        drawerLayout.setDrawerLockMode(1);
        switch (pendingMenuAction) {
            case 2131361858:
                finish();
                break;
            case 2131361860:
                safedkActivityStartActivityForResult(this, new Intent(this, HelpActivity_.class), -1, null);
                break;
            case 2131361863:
                safedkComponentActivityStartActivityForResult(this, new Intent(this, LegendActivity_.class), -1, null);
                break;
            case 2131361865:
                safedkActivityStartActivityForResult(this, new Intent(this, MarkersActivity_.class), 11, null);
                break;
            case 2131361866:
                initMap();
                break;
            case 2131361875:
                // Opening the link throws when no app handles the VIEW intent; a toast is shown
                // instead.
                try {
                    safedkContextStartActivity(this,
                            new Intent("android.intent.action.VIEW", Uri.parse(getString(2131952181))));
                } catch (Exception e) {
                    toaster.showToast(2131951804, 1);
                }
                break;
            case 2131361879:
                safedkComponentActivityStartActivityForResult(this, new Intent(this, SearchActivity_.class), 10, null);
                break;
            case 2131361881:
                safedkComponentActivityStartActivityForResult(this, new Intent(this, SettingsActivity_.class), 13,
                        null);
                break;
            case 2131361884:
                beginSnapshot();
                break;
            case 2131361885:
                PurchaseActivity_.intent(this).startForResult(-1);
                break;
            case 2131361888:
                safedkActivityStartActivityForResult(this, new Intent(this, TracksActivity_.class), 12, null);
                break;
            default:
                break;
        }
        // Resetting the pick makes a later close with no selection do nothing.
        pendingMenuAction = 0;
    }

    /**
     * A drawer pick is kept and acted on once the drawer has closed.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        pendingMenuAction = item.getItemId();
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onDrawerSlide(@NonNull View view, float slideOffset) {}

    @Override
    public void onDrawerStateChanged(int newState) {}

    @Override
    public void onDrawerOpened(@NonNull View view) {
        drawerLayout.setDrawerLockMode(0);
    }

    /**
     * Ordinal 0: with the setting on, the graph button shows when the chart has any track points,
     * with another tint at exactly two. Ordinal 1 resets the tint and hides it; other ordinals
     * return without marking a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGraphViewEvent(GraphViewEvent event) {
        int ordinal = event.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return;
            }
            viewUtils.tintDrawables(2131099778, trackGraphButton.getDrawable());
            trackGraphButton.setVisibility(View.GONE);
            return;
        }
        if (settings.getBoolean(2131952174, false)) {
            int trackPointCount = elevationGraph.getTrackPointCount();
            trackGraphButton.setVisibility(trackPointCount != 0 ? View.VISIBLE : View.GONE);
            if (trackPointCount == 2) {
                trackGraphButton.setVisibility(View.VISIBLE);
                viewUtils.tintDrawables(2131099722, trackGraphButton.getDrawable());
            }
        }
        mapRedrawPending = true;
    }

    /**
     * With the volume-key setting on, volume up and down set cameraHelper.moving, hand the map to
     * MapLoadTask or ZoomSnapCallback, and return true so the system volume is unchanged;
     * otherwise default handling applies.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (settings.getBoolean(2131952177, false)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                cameraHelper.moving = true;
                mapFragment.getMapAsync(new MapLoadTask(this, 0));
                mapRedrawPending = true;
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                cameraHelper.moving = true;
                mapFragment.getMapAsync(new ZoomSnapCallback(this));
                mapRedrawPending = true;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each location refreshes the panel and goes to MyLocationCallback with the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(Location location) {
        updateCoordinatesPanel(location);
        mapFragment.getMapAsync(new MyLocationCallback(this, location));
    }

    /**
     * START marks plain location tracking as running unless a recording is active, and clears
     * centerOnSelection; any other state stops it. The GPS button is refreshed in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(TrackingState locationEvent) {
        if (locationEvent == TrackingState.START) {
            centerOnSelection = false;
            mapRedrawPending = false;
            if (!RecordingService.isRecording()) {
                locationRunning = true;
            }
        } else {
            locationRunning = false;
        }
        updateGpsButton();
    }

    /**
     * Ordinal 1 deselects and shows the locate button, 2 marks a redraw, 3 refreshes the reference
     * in the current coordinate system, 4 refreshes elevation, and 5 hands the map to
     * PolylineDrawer while the overlay is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarkerViewEvent(ReferenceEvent event) {
        int ordinal = event.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal == 5 && layerMenuOpen) {
                            mapFragment.getMapAsync(new PolylineDrawer(this, 1));
                        }
                        return;
                    }
                    markerInfo.updateElevation();
                    return;
                }
                MarkerInfoView info = markerInfo;
                info.updateReference(CoordinateFormat.CoordinateSystem
                        .valueOf(info.coordinateSettings.store.preferences.getString("coordinates", "DECIMAL")));
                return;
            }
            mapRedrawPending = true;
            return;
        }
        locateButton.setVisibility(View.VISIBLE);
        selectedKey = null;
        selectedId = null;
    }

    /**
     * The sticky provider event is only removed here, so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProviderEvent(ProviderEvent providerEvent) {
        app.events.EventBusHelper.removeStickyEvent(providerEvent);
    }

    /**
     * Resumes the flow that asked (a result of 0 is PERMISSION_GRANTED): with fine location
     * granted, code 100 calls toggleLocation again and 101 startRecording; a denial shows a toast.
     * From API 33, a granted notification permission resumes recording for 102 or the snapshot
     * retry for 103. Each permission is looked up by index and acted on only when it is in the
     * arrays.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        int index = Arrays.asList(permissions).indexOf("android.permission.ACCESS_FINE_LOCATION");
        if (index >= 0) {
            if (grantResults[index] == 0) {
                if (requestCode != 100) {
                    if (requestCode == 101) {
                        startRecording();
                    }
                } else {
                    toggleLocation();
                }
            } else {
                toaster.showToast(2131951789, 1);
            }
        }
        if (Build.VERSION.SDK_INT >= 33) {
            int notificationIndex = Arrays.asList(permissions).indexOf("android.permission.POST_NOTIFICATIONS");
            if (notificationIndex >= 0) {
                if (grantResults[notificationIndex] == 0) {
                    if (requestCode != 102) {
                        if (requestCode == 103) {
                            retrySnapshot();
                        }
                    } else {
                        startRecording();
                    }
                } else {
                    toaster.showToast(2131951803, 1);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each state first stops the pulse and clears snapshotRunning; ordinal 0 then cancels the
     * toast and hides the button, 1 pulses it and 2 sets snapshotRunning, before the locate icon
     * is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSnapshotEvent(SnapshotManager.SnapshotState snapshotState) {
        snapshotButton.clearAnimation();
        snapshotRunning = false;
        int ordinal = snapshotState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    snapshotRunning = true;
                }
            } else {
                snapshotButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_pulse));
            }
        } else {
            toaster.cancelToast();
            snapshotButton.hide();
        }
        updateRecordIcon();
    }

    /**
     * Reapplies settings and restores the screen each time it becomes visible: a changed setting
     * recreates the activity, open selections get their cards back without animation, and the
     * snapshot button follows SnapshotManager.state. Shared files are opened, the layer buttons,
     * hint, graph button and overlay toggle are reset, and MapPositionCallback refreshes the map.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (fullscreenEnabled != settings.getBoolean(2131952148, false)) {
            fullscreenEnabled = settings.getBoolean(2131952148, false);
            recreate();
        }
        if (darkModeEnabled != settings.getBoolean(2131952152, false)) {
            darkModeEnabled = settings.getBoolean(2131952152, false);
            ViewCompat.requestApplyInsets(rootView);
        }
        // With this setting on, the decor hides navigation in sticky immersive mode (4098 is
        // HIDE_NAVIGATION | IMMERSIVE_STICKY). Without platform edge-to-edge the status bar turns
        // translucent and InsetsListener supplies padding; the fullscreen menu item shows only in
        // this mode.
        if (settings.getBoolean(2131952152, false)) {
            getWindow().getDecorView().setSystemUiVisibility(4098);
            if (!viewUtils.isEdgeToEdgeEnabled()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                contentView.setOnApplyWindowInsetsListener(new InsetsListener());
            }
            fullscreenMenuItem.setVisible(true);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(0);
            if (!viewUtils.isEdgeToEdgeEnabled()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                contentView.setPadding(0, 0, 0, 0);
            }
            fullscreenMenuItem.setVisible(false);
        }
        // Sticky events such as the advertising and provider events arrive on this register.
        app.events.EventBusHelper.register(this);
        if (proStatus.isSubscribed()) {
            subscriptionView.setVisibility(View.GONE);
        }
        BillingController billing = this.proStatus;
        // A stale billing status is refreshed in the background: only a subscription is fresh, as
        // any other answer may have been posted before the map listened.
        if (!billing.isSubscribed()) {
            Analytics.execute(new DispatchTask(billing, 0));
        }
        // The ad view shows only for non-subscribers.
        adView.setVisibility(proStatus.isSubscribed() ? View.GONE : View.VISIBLE);
        locateButton.setVisibility(View.VISIBLE);
        setButtonIcon(locateButton, 2131231016);
        routeMarker = null;
        // Updates that onStop stopped through LocationStopTask resume when tracking was on.
        if (locationRunning) {
            locationProvider.startUpdates();
        }
        updateGpsButton();
        // Paired with unregisterReceiver in onStop.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // A selection kept across the stop re-opens its card; clearAnimation right after cancels
        // the slide-in.
        if (selectedKey != null) {
            showInfoCard();
            infoCard.clearAnimation();
        }
        if (selectedId != null) {
            showMarkerCard();
            markerCard.clearAnimation();
        }
        // RUNNING shows the button pulsing; not in snapshot mode and without ERRORS it is hidden;
        // otherwise it stays visible without pulse and the locate icon switches.
        AtomicReference snapshotState = SnapshotManager.state;
        if (snapshotState.get() == SnapshotManager.SnapshotState.RUNNING) {
            snapshotButton.show();
            snapshotButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_pulse));
        } else if (!snapshotRunning && snapshotState.get() != SnapshotManager.SnapshotState.ERRORS) {
            snapshotButton.clearAnimation();
            snapshotButton.hide();
        } else {
            snapshotButton.show();
            snapshotButton.clearAnimation();
            setButtonIcon(locateButton, 2131230966);
        }
        // Files shared with the app are only opened if they arrived recently and not from history
        if ((pendingMarkersUri != null || pendingTrackUri != null) && pendingTimestamp != null
                && System.currentTimeMillis() - pendingTimestamp <= TimeUnit.SECONDS.toMillis(15L)
                && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            // A track file takes precedence over a markers file; each opens once, since its field
            // is cleared and the extra removed from the launching intent. The window is 15000 ms,
            // so a share received 20 s ago is ignored.
            if (pendingTrackUri != null) {
                Intent intent = new Intent(this, TracksActivity_.class);
                intent.putExtra("uri", pendingTrackUri);
                intent.putExtra("name", pendingTrackName);
                intent.putExtra("timestamp", pendingTimestamp);
                safedkActivityStartActivityForResult(this, intent, 12, null);
                getIntent().removeExtra("trackUri");
                pendingTrackUri = null;
            } else if (pendingMarkersUri != null) {
                Intent intent = new Intent(this, MarkersActivity_.class);
                intent.putExtra("uri", pendingMarkersUri);
                intent.putExtra("timestamp", pendingTimestamp);
                safedkActivityStartActivityForResult(this, intent, 11, null);
                getIntent().removeExtra("waypointsUri");
                pendingMarkersUri = null;
            }
        }
        // With the lock setting on, the lock button shows its locked or unlocked icon and tint
        // from the stored "locked" flag.
        if (settings.getBoolean(2131952156, false)) {
            lockButton.setVisibility(View.VISIBLE);
            if (prefsHolder.preferences.getBoolean("locked", false)) {
                lockButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231010));
                viewUtils.tintDrawables(2131100229, lockButton.getDrawable());
            } else {
                lockButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231011));
                viewUtils.tintDrawables(2131099722, lockButton.getDrawable());
            }
        } else {
            lockButton.setVisibility(View.GONE);
        }
        // The track button tint follows pendingLock: TRUE, FALSE and null each get their own
        // colour.
        if (settings.getBoolean(2131952150, false)) {
            if (Boolean.TRUE.equals(pendingLock)) {
                viewUtils.tintDrawables(2131099722, trackButton.getDrawable());
            } else if (Boolean.FALSE.equals(pendingLock)) {
                viewUtils.tintDrawables(2131100229, trackButton.getDrawable());
            } else {
                viewUtils.tintDrawables(2131099778, trackButton.getDrawable());
            }
        }
        // Both layer buttons start hidden; inside the labelled block they show only with the layer
        // setting on (default true) and data present, and loadMapData fetches any empty list.
        viewUtils.setVisibility(View.GONE, hutCampButton, docTrackButton);
        docLayers: {
            if (settings.getBoolean(2131952175, true)) {
                docTrackButton.setVisibility(trackMap.getTracks().isEmpty() ? View.GONE : View.VISIBLE);
                viewUtils.tintDrawables(docTrackLayerEnabled ? 2131100844 : 2131099778, docTrackButton.getDrawable());
                List huts = hutStore.dataSource.huts;
                int hutCampVisibility;
                if ((huts == null ? Collections.EMPTY_LIST : huts).isEmpty()) {
                    List campsites = campsiteStore.dataSource.campsites;
                    if ((campsites == null ? Collections.EMPTY_LIST : campsites).isEmpty()) {
                        hutCampVisibility = View.GONE;
                    } else {
                        hutCampVisibility = View.VISIBLE;
                    }
                } else {
                    hutCampVisibility = View.VISIBLE;
                }
                hutCampButton.setVisibility(hutCampVisibility);
                viewUtils.tintDrawables(hutLayerEnabled ? 2131099792 : 2131099778, hutCampButton.getDrawable());
                loadMapData();
                String id = selectedId;
                // A saved id whose layer is off has no marker to select, so it is shown as a
                // standalone hut, campsite or track marker with skipCameraMove, and break
                // docLayers stops at the first kind found. With the layer on, the layer methods
                // re-select it instead.
                if (id != null) {
                    if (!hutLayerEnabled) {
                        Hut hut = hutStore.dataSource.fetchHut(id);
                        if (hut != null) {
                            skipCameraMove = true;
                            showHut(hut);
                            markerCard.clearAnimation();
                            break docLayers;
                        }
                        Campsite campsite = campsiteStore.dataSource.fetchCampsite(selectedId);
                        if (campsite != null) {
                            skipCameraMove = true;
                            showCampsite(campsite);
                            markerCard.clearAnimation();
                            break docLayers;
                        }
                    }
                    if (!docTrackLayerEnabled) {
                        DocTrack docTrack = trackMap.cache.fetchCachedTrack(selectedId);
                        if (docTrack != null) {
                            skipCameraMove = true;
                            showDocTrack(docTrack);
                            markerCard.clearAnimation();
                        }
                    }
                }
            } else {
                // With the setting off both layers are switched off as well.
                hutLayerEnabled = false;
                docTrackLayerEnabled = false;
            }
        }
        if (settings.getBoolean(2131952178, false)) {
            optionalPanel.setVisibility(View.VISIBLE);
        } else {
            optionalPanel.setVisibility(View.GONE);
        }
        // The hint shows only with its setting on, no track card and no selected key.
        if (settings.getBoolean(2131952173, false) && !trackCardShown && TextUtils.isEmpty(selectedKey)) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
        trackGraphButton.setVisibility(View.GONE);
        int toggleVisibility = settings.getBoolean(2131952171, false) ? View.VISIBLE : View.GONE;
        viewUtils.setVisibility(toggleVisibility, coordinatesToggle);
        // Pre-inverted so the toggleControls call leaves the overlay open only if it was open and
        // the toggle setting is on, and reapplies visibility and tints. Example: open with the
        // setting off gives true here, and the toggle then closes it.
        layerMenuOpen = !(layerMenuOpen && settings.getBoolean(2131952171, false));
        toggleControls();
        mapFragment.getMapAsync(new MapPositionCallback(this, 1));
    }

    /**
     * Saves user markers, stops bus and connectivity delivery, removes layer, selected and preview
     * markers, empties markerModels and lets MapClearCallback clear the map. Location stops in the
     * background unless recording, and keep-screen-on is released.
     */
    @Override
    public final void onStop() {
        super.onStop();
        markerStore.save();
        app.events.EventBusHelper.unregister(this);
        unregisterReceiver(connectivityReceiver);
        ArrayList trackMarkers = docTrackMarkers;
        if (trackMarkers != null) {
            for (int i = 0, size = trackMarkers.size(); i < size; i++) {
                ((Marker) trackMarkers.get(i)).remove();
            }
        }
        ArrayList placeMarkers = hutCampMarkers;
        if (placeMarkers != null) {
            for (int i = 0, size = placeMarkers.size(); i < size; i++) {
                ((Marker) placeMarkers.get(i)).remove();
            }
        }
        Marker selected = this.selectedMarker;
        if (selected != null) {
            selected.remove();
            this.selectedMarker = null;
        }
        Marker preview = previewMarker;
        if (preview != null) {
            preview.remove();
            previewMarker = null;
        }
        markerModels.clear();
        mapFragment.getMapAsync(new MapClearCallback());
        if (!RecordingService.recording.get()) {
            Analytics.execute(new LocationStopTask(locationProvider));
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Ordinal 0 destroys the banner and hides the subscription view and menu item; 1 and 4 load
     * the banner and show both; 5 loads the banner and shows the view but hides the menu item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionEvent(BillingState subscriptionEvent) {
        int ordinal = subscriptionEvent.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1 && ordinal != 4) {
                if (ordinal == 5) {
                    adManager.loadBanner(bannerContainer);
                    subscriptionView.setVisibility(View.VISIBLE);
                    subscriptionMenuItem.setVisible(false);
                }
            } else {
                adManager.loadBanner(bannerContainer);
                subscriptionView.setVisibility(View.VISIBLE);
                subscriptionMenuItem.setVisible(true);
            }
        } else {
            adManager.destroy();
            subscriptionView.setVisibility(View.GONE);
            subscriptionMenuItem.setVisible(false);
        }
        // Reapplies the stored systemInsets only with platform edge-to-edge on and when the
        // subscription state differs from the one applyInsets last used.
        if (viewUtils.isEdgeToEdgeEnabled() && proStatus.isSubscribed() != edgeToEdge) {
            applyInsets(systemInsets);
        }
    }

    /**
     * Ordinal 6 hands the map to MapActionCallback and 7 to MapMarkerCallback; 8 removes the
     * recorded polylines unless a recording is still running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackEvent(ImportEvent importEvent) {
        int ordinal = importEvent.ordinal();
        if (ordinal != 6) {
            if (ordinal != 7) {
                if (ordinal == 8 && !RecordingService.recording.get()) {
                    ArrayList polylines = trackPolylines;
                    if (polylines != null) {
                        for (int i = 0, size = polylines.size(); i < size; i++) {
                            ((Polyline) polylines.get(i)).remove();
                        }
                    }
                }
                return;
            }
            mapFragment.getMapAsync(new MapMarkerCallback(this, 1));
            return;
        }
        mapFragment.getMapAsync(new MapActionCallback(this, 1));
    }

    /**
     * Creates a visible model at position, appends it to the marker store that onStop saves, and
     * maps a new draggable map marker to it.
     */
    public final Marker addUserMarker(GoogleMap map, LatLng position) {
        nz.co.lanmefen.topo.marker.model.Marker marker = new nz.co.lanmefen.topo.marker.model.Marker();
        marker.setLatitude(position.latitude);
        marker.setLongitude(position.longitude);
        marker.setVisible(true);
        markerStore.markers.add(marker);
        Marker added = map.addMarker(new MarkerOptions().position(position).draggable(true));
        markerModels.put(added, marker);
        return added;
    }

    /**
     * Draws one 6 dp polyline per segment above everything else. A recording first removes its
     * previous polylines and keeps the new ones in trackPolylines; a loaded track uses the other
     * colour, and trackPolylines is left as an empty list.
     */
    public final void drawTrackPolylines(GoogleMap map, List<List<LatLngEle>> segments, boolean recording) {
        if (recording) {
            ArrayList polylines = trackPolylines;
            if (polylines != null) {
                for (int i = 0, size = polylines.size(); i < size; i++) {
                    ((Polyline) polylines.get(i)).remove();
                }
            }
        }
        trackPolylines = new ArrayList<>();
        for (List<LatLngEle> segment : segments) {
            PolylineOptions options = new PolylineOptions()
                    .color(ContextCompat.getColor(this, recording ? 2131100845 : 2131100844))
                    .width(viewUtils.dpToPx(6)).zIndex(Float.MAX_VALUE);
            for (LatLngEle latLngEle : segment) {
                options.add(latLngEle.getLatLng());
            }
            if (recording) {
                trackPolylines.add(map.addPolyline(options));
                continue;
            }
            map.addPolyline(options);
        }
    }

    /**
     * In satellite mode icons are tinted white after being set; otherwise the drawable keeps its
     * own colours.
     */
    public final void setButtonIcon(ImageView imageView, @DrawableRes int drawable) {
        imageView.setImageResource(drawable);
        BooleanPreference satellite = prefsHolder.satelliteMode();
        if (satellite.preferences.getBoolean(satellite.key, false)) {
            viewUtils.tintDrawables(android.R.color.white, imageView.getDrawable());
        }
    }

    /**
     * Starts a background load only for data that is still empty: huts, campsites or tracks.
     */
    public final void loadMapData() {
        List huts = hutStore.dataSource.huts;
        if ((huts == null ? Collections.EMPTY_LIST : huts).isEmpty()) {
            HutFetcher fetcher = hutStore.dataSource;
            Analytics.execute(new HutRefreshTask(fetcher));
        }
        List campsites = campsiteStore.dataSource.campsites;
        if ((campsites == null ? Collections.EMPTY_LIST : campsites).isEmpty()) {
            CampsiteRepositoryImpl fetcher = campsiteStore.dataSource;
            Analytics.execute(new FetchCampsitesTask(fetcher));
        }
        if (trackMap.getTracks().isEmpty()) {
            DocTrackRepository tracks = trackMap;
            Analytics.execute(new LoadTracksTask(tracks.cache));
        }
    }

    /**
     * Makes every draggable marker fixed and replaces its snippet with "frozen" so unfreezeMarkers
     * knows which ones to restore.
     */
    public final void freezeMarkers() {
        for (Marker marker : (Set<Marker>) markerModels.keySet()) {
            if (marker.isDraggable()) {
                marker.setSnippet("frozen");
                marker.setDraggable(false);
            }
        }
    }

    /**
     * Slides the place card up over 200 ms and sets it GONE only when the animation ends, while
     * the selection state (highlight, id, selected icon, preview marker, card content) is cleared
     * at once. The distance is card height plus 16 dp plus top padding: a 300 px card with 16 dp =
     * 48 px and 72 px padding moves -420 px.
     */
    public final void hideMarkerCard() {
        if (!viewUtils.anyVisible(markerCard)) {
            return;
        }
        int height = markerCard.getHeight();
        int offset = viewUtils.dpToPx(16) + height;
        float distance = -(contentView.getPaddingTop() + offset);
        Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, distance);
        animation.setDuration(200L);
        animation.setFillAfter(false);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                markerCard.setVisibility(View.GONE);
                locateButton.setVisibility(View.VISIBLE);
                if (settings.getBoolean(2131952173, false)) {
                    hintView.setVisibility(View.VISIBLE);
                }
                updateCoordinatesPanel(locationProvider.getLastLocation());
            }
        });
        markerCard.startAnimation(animation);
        ArrayList polylines = this.selectedPolylines;
        if (polylines != null) {
            for (int i = 0, size = polylines.size(); i < size; i++) {
                ((Polyline) polylines.get(i)).remove();
            }
            this.selectedPolylines = null;
        }
        selectedId = null;
        Marker selected = this.selectedMarker;
        if (selected != null) {
            selected.setIcon(mapHelper.createIconFromLayout(2131558574, 2131230907));
            this.selectedMarker = null;
        }
        Marker preview = previewMarker;
        if (preview != null) {
            preview.remove();
            previewMarker = null;
        }
        PlaceInfoView info = this.placeInfo;
        info.track = null;
        info.hut = null;
        info.campsite = null;
    }

    /**
     * Same slide-out for the track card, without a visibility check. When the animation ends it
     * resets the chart, brings back the locate, lock and hint views and unfreezes markers unless
     * isLocked; the flags are cleared at once.
     */
    public final void hideTrackCard() {
        int height = trackCard.getHeight();
        int offset = viewUtils.dpToPx(16) + height;
        float distance = -(contentView.getPaddingTop() + offset);
        Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, distance);
        animation.setDuration(200L);
        animation.setFillAfter(false);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                trackCard.setVisibility(View.GONE);
                elevationGraph.resetChart();
                locateButton.setVisibility(View.VISIBLE);
                if (settings.getBoolean(2131952156, false)) {
                    lockButton.setVisibility(View.VISIBLE);
                }
                if (settings.getBoolean(2131952173, false)) {
                    hintView.setVisibility(View.VISIBLE);
                }
                if (!isLocked()) {
                    unfreezeMarkers();
                }
                updateCoordinatesPanel(locationProvider.getLastLocation());
            }
        });
        trackCard.startAnimation(animation);
        trackGraphButton.setVisibility(View.GONE);
        trackSelectionActive = false;
        trackCardShown = false;
    }

    /**
     * Edits in the info card are committed and the card cleared before the animation ends, so
     * selectedKey is null as soon as this returns.
     */
    public final void hideInfoCard() {
        if (!viewUtils.anyVisible(infoCard)) {
            return;
        }
        int height = infoCard.getHeight();
        int offset = viewUtils.dpToPx(16) + height;
        float distance = -(contentView.getPaddingTop() + offset);
        Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, distance);
        animation.setDuration(200L);
        animation.setFillAfter(false);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                infoCard.setVisibility(View.GONE);
                locateButton.setVisibility(View.VISIBLE);
                if (settings.getBoolean(2131952173, false)) {
                    hintView.setVisibility(View.VISIBLE);
                }
                updateCoordinatesPanel(locationProvider.getLastLocation());
            }
        });
        infoCard.startAnimation(animation);
        markerInfo.commitChanges();
        markerInfo.clearMarker();
        selectedKey = null;
    }

    /**
     * The stored "locked" flag counts only while the lock setting (default false) is on.
     */
    public final boolean isLocked() {
        if (settings.getBoolean(2131952156, false)) {
            return prefsHolder.preferences.getBoolean("locked", false);
        }
        return false;
    }

    /**
     * The locate button shows its normal icon only when no measuring route, confirm mode or
     * snapshot mode is active; any of them switches it to the icon beginSnapshot and initMap set.
     */
    public final void updateRecordIcon() {
        if (!routeDrawer.isActive() && !confirmMode && !snapshotRunning) {
            setButtonIcon(locateButton, 2131231016);
            return;
        }
        setButtonIcon(locateButton, 2131230966);
    }

    /**
     * Logs the call, ignores a null intent and otherwise starts the activity for a result; the two
     * helpers below follow the same pattern.
     */
    public static void safedkActivityStartActivityForResult(Activity activity, Intent intent, int requestCode,
            Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode, options);
    }

    public static void safedkComponentActivityStartActivityForResult(ComponentActivity activity, Intent intent,
            int requestCode, Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode, options);
    }

    public static void safedkContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
