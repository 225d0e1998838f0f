/*
 * Shows saved snapshot areas as polygons over tiled maps, together with the cache size, snapshot
 * progress and a banner. onStart registers for events, sets the FAB and spinner for running or
 * idle work, starts a 200 ms size refresh while work is active, and asks for the map to be cleared
 * and rebuilt; onStop undoes the refresh and the registration. Cache and snapshot events reset the
 * polygons. setupMap is the shared rebuild step that applies UI settings, tile overlays, listeners
 * and polygons, and the polygons list records what is drawn and must be emptied before each
 * rebuild.
 */
package app.cache;

import app.data.SharedElevationClient;
import app.geo.ListenerAdapter;
import app.geo.PlaceAndMapListener;
import app.map.callback.MapReadyDispatcher;
import app.map.callback.PolygonCameraListener;
import app.map2.AnalyticsReporter;
import app.map2.AppCacheWorkChecker;
import app.map2.AppDialogHelper;
import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.MapHelper;
import app.map3.BaseActivity;
import app.billing.ConnectivityMonitor;
import app.mapmarker.ScaleBarView;

import ads.MainThreadBannerAd;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import app.events.EventBusHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.greenrobot.eventbus.Subscribe;

import events.AdvertisingEvent;
import events.CacheEvent;

import prefs.PreferenceStore;
import storage.SnapshotRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import nz.co.lanmefen.topo.snapshot.Snapshot;
import nz.co.lanmefen.topo.snapshot.SnapshotManager;
import nz.co.lanmefen.topo.snapshot.SnapshotManager.SnapshotState;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Map screen showing saved snapshot areas, the cache size and snapshot progress.
 */
public class SnapshotMapFragment extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    public SharedElevationClient apiClient;
    public ColorMapHelper cameraHelper;
    public PreferenceStore preferences;
    public SnapshotRepository snapshotRepository; // Saved snapshots
    public SwitchingTileProvider baseTiles; // Base map tiles
    public RemoteTileProvider darkBaseTiles; // Base map tiles (dark mode)
    public SharedInvertedTileProvider overlayTiles; // Inverted overlay tiles
    public AppDialogHelper tileManager; // Dialog helper
    public AppCacheWorkChecker networkMonitor; // Tells whether snapshot work is active
    public AppToastHelper toaster; // User notification helper
    public AppViewHelper mapStyleHelper; // Tinting and visibility helper
    public AnalyticsReporter errorReporter;
    public ConnectivityMonitor connectivity;
    public MainThreadBannerAd bannerAnimator; // Banner ad
    public EventBusHelper eventBus; // Event bus

    // UI
    public ScheduledExecutorService refreshExecutor; // Periodic updates while a snapshot runs
    public ScaleBarView mapOverlays; // Map overlay display
    public View connectionBanner;
    public View hintPanel, infoPanel;
    public View mapContainer; // Main content
    public TextView sizeLabel; // Storage amount text
    public View sizeWarning; // Storage limit warning
    public ImageView icon; // FAB icon
    public ProgressBar progressBar; // Snapshot progress spinner
    public FloatingActionButton fab;

    // Map elements
    public boolean darkMode, initialCameraSet;
    /**
     * Each rebuild path shown here empties this list first, because addSnapshotPolygons only
     * appends to it.
     */
    public final ArrayList<Polygon> polygons = new ArrayList<>(); // Displayed snapshots
    public SupportMapFragment mapFragment; // Snapshot map display

    @Override public final View getRootView() { return mapContainer; }

    /** Shows the snapshot dialog unless a snapshot is already running */
    public final void loadSnapshot(final int level, final int index,
                              final Snapshot snapshot, PolygonStrokeUpdater dismissListener) {
        // While a snapshot runs no dialog opens; calling the dismiss listener directly still
        // restores the polygon stroke as if a dialog had closed.
        if (SnapshotManager.state.get() == SnapshotState.RUNNING) {
            toaster.showToast(2131951811, 2);
            if (dismissListener != null) dismissListener.onDismiss(null);
        } else mapFragment.getMapAsync(new SnapshotMapCallback(this, level, index, snapshot, dismissListener));
    }

    /** Registers for events, sets up the banner, FAB and progress state, then loads the map */
    @Override public final void onStart() { super.onStart(); eventBus.register(this);

        // Connectivity banner
        if (connectivity.isSubscribed()) connectionBanner.setVisibility(View.GONE);
        else { infoPanel.setVisibility(View.INVISIBLE); bannerAnimator.loadBanner(infoPanel); }

        // Snapshot info and refresh lifecycle
        if (networkMonitor.hasActiveWork()) { // Snapshot running
            fab.setEnabled(false);
            mapStyleHelper.tintDrawables(2131099778, fab.getDrawable());
            mapStyleHelper.setVisibility(View.GONE, new View[]{icon});
            progressBar.setVisibility(View.VISIBLE);
            // An earlier executor is shut down first so a repeated onStart does not leave a second
            // refresh loop running.
            if (refreshExecutor != null) { refreshExecutor.shutdownNow(); refreshExecutor = null; }
            refreshExecutor = Executors.newSingleThreadScheduledExecutor();
            // The first run is immediate, then each run follows 200 ms after the previous one
            // ends; the label update is posted to the UI thread because views must not be touched
            // from the executor thread.
            refreshExecutor.scheduleWithFixedDelay(() -> runOnUiThread(this::updateSizeLabel), 0, 200, TimeUnit.MILLISECONDS);
        } else { // Default (idle) states
            fab.setEnabled(true);
            mapStyleHelper.tintDrawables(2131100229, fab.getDrawable());
            mapStyleHelper.setVisibility(View.VISIBLE, new View[]{icon, fab});
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Called here as well so the label is right even when no refresh loop starts.
        updateSizeLabel();
        // The map is cleared and rebuilt on every start, picking up snapshots and preferences that
        // changed while the screen was stopped.
        mapFragment.getMapAsync(new PolygonClearCallback(this));
    }

    /** Stops refreshing and unregisters from events */
    @Override public final void onStop() { super.onStop();
        // shutdownNow cancels the scheduled refresh, so no label updates are posted after the
        // screen stops.
        if (refreshExecutor != null) { refreshExecutor.shutdownNow(); refreshExecutor = null; }
        eventBus.unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN) public void onAdvertisingEvent(final AdvertisingEvent event) {
        // Only the constant at ordinal 2 swaps the hint panel for the info panel; any other value
        // is ignored.
        if (event.ordinal() != 2) return;
        hintPanel.setVisibility(View.GONE); infoPanel.setVisibility(View.VISIBLE);
    }

    /** Resets FAB button and snapshot polygons once the cache is cleared */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onCacheEvent(final CacheEvent event) {
        // Puts the controls back into the idle state from onStart, except that the spinner is made
        // invisible rather than gone, so it keeps its layout space.
        if (event == CacheEvent.CLEARED) {
            fab.setEnabled(true);
            mapStyleHelper.tintDrawables(2131100229, fab.getDrawable());
            mapStyleHelper.setVisibility(View.VISIBLE, new View[]{icon});
            mapStyleHelper.setVisibility(View.INVISIBLE, new View[]{progressBar});
            if (refreshExecutor != null) { refreshExecutor.shutdownNow(); refreshExecutor = null; }

            // Remove markers
            mapFragment.getMapAsync(cleared -> { cleared.clear();
                // Same clear-then-rebuild order as PolygonClearCallback, so setupMap starts from
                // an empty map and list.
                for (final Polygon polygon : polygons) polygon.remove();
                polygons.clear();
                setupMap(cleared);
            });
        }
        // Runs for every cache event, not only CLEARED, so the size label follows any cache
        // change.
        updateSizeLabel();
    }

    /** Refresh display if state is idle */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onSnapshotEvent(final SnapshotState state) {
        if (state == SnapshotState.IDLE) {
            // Polygons are dropped at once on the main thread; the rebuild then waits for the map
            // through MapReadyDispatcher.
            for (final Polygon polygon : polygons) polygon.remove();
            polygons.clear();
            mapFragment.getMapAsync(new MapReadyDispatcher(this, 1));
        }
    }

    /** updates storage size and warning */
    public final void updateSizeLabel() {
        // An IOException from the cache size lookup skips both the label and the warning update
        // and is only reported.
        try {
            // Storage display
            final double size = apiClient.cache.size();
            // Sizes of 2^30 bytes or more are shown in GB, smaller ones in MB: 2147483648 passes
            // 2.0 to the GB string, and 536870912 passes 512.0 to the MB string.
            if (size >= 1.073741824E09) sizeLabel.setText(getString(2131951681, size / 1.073741824E09));
            else sizeLabel.setText(getString(2131951682, size / 1.048576E06));

            // Warning shown at 1 GB or more while snapshot work is active
            if (networkMonitor.hasActiveWork()) sizeWarning.setVisibility(size >= 1.073741824E09 ? View.VISIBLE : View.GONE);
            else sizeWarning.setVisibility(View.GONE);
        } catch (final IOException e) { errorReporter.recordException(e); }
    }

    /** Create snapshot polygons */
    public final void addSnapshotPolygons(final GoogleMap map) {
        // Adds one polygon per saved snapshot without removing any earlier ones, so callers must
        // clear the map and the list first.
        for (final Snapshot snapshot : snapshotRepository.getSnapshots()) {

            // Snapshot boundaries
            final LatLngBounds bounds = snapshot.getBounds();
            // The two missing corners mix the bounds: north-west takes the north-east latitude
            // with the south-west longitude, and south-east the reverse, so the ring runs NW, NE,
            // SE, SW.
            final LatLng northWest = new LatLng(bounds.northeast.latitude, bounds.southwest.longitude);
            final LatLng southEast = new LatLng(bounds.southwest.latitude, bounds.northeast.longitude);
            // Track snapshots get a dotted outline; a null pattern leaves the default solid
            // stroke.
            final List<PatternItem> pattern = snapshot.isTrack() ? Collections.<PatternItem>singletonList(new Dot()) : null;

            // Create polygon with appearance
            final Polygon polygon = map.addPolygon(new PolygonOptions()
                    .add(northWest, bounds.northeast, southEast, bounds.southwest)
                    .clickable(cameraHelper.isBoundsVisible(snapshot.getBounds(), map))
                    .strokeColor(ContextCompat.getColor(this, darkMode ? android.R.color.white : 2131100832))
                    .strokePattern(pattern).zIndex(3.4028235E+38f));
            // The maximum float z-index keeps outlines above the tile overlays at 1 and 2,
            // clickability is decided once from the current camera, and the tag lets a clicked
            // polygon be mapped back to its snapshot.
            polygon.setTag(snapshot);
            polygons.add(polygon);
        }
    }

    /** Setup map options */
    public final void setupMap(final GoogleMap map) {
        // Expects a map that has already been cleared, since it adds overlays, listeners and
        // polygons without removing any.
        final UiSettings settings = map.getUiSettings();
        settings.setAllGesturesEnabled(true);
        settings.setTiltGesturesEnabled(false);
        settings.setMapToolbarEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setCompassEnabled(false);
        settings.setRotateGesturesEnabled(false);

        // Base map
        if (preferences.getBoolean(2131952157, true)) map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        else map.setMapType(GoogleMap.MAP_TYPE_NONE);

        // The camera moves to the default centre at zoom 5 only on this instance's first setup.
        if (!initialCameraSet) { // Default region settings
            initialCameraSet = true;
            cameraHelper.moveCamera(5.0f, map, MapHelper.defaultCenter);
        }

        // Tile overlays
        if (darkMode) map.addTileOverlay(new TileOverlayOptions().tileProvider(darkBaseTiles));
        else {
            // Light mode stacks the switching base tiles at z-index 1 under the inverted overlay
            // at 2; dark mode adds only the dark base tiles.
            map.addTileOverlay(new TileOverlayOptions().tileProvider(baseTiles).zIndex(1.0f));
            map.addTileOverlay(new TileOverlayOptions().tileProvider(overlayTiles).zIndex(2.0f));
        }

        mapOverlays.setMap(map, darkMode);

        // Information screen
        if (preferences.getBoolean(2131952170, false)) map.setOnMapClickListener(new PlaceAndMapListener(this, map));
        // Polygon click and camera move listeners are set on every setup, while the map click
        // listener depends on a preference.
        map.setOnPolygonClickListener(new ListenerAdapter(this));
        map.setOnCameraMoveListener(new PolygonCameraListener(this, map));

        // Polygons are added last, onto the map configured above.
        addSnapshotPolygons(map);
    }
}
