/*
 * Starts MainActivity_ under Robolectric and checks its map behaviour: layers, markers, measuring,
 * location following, drawer actions, activity results, offline mode and the subscription views.
 * Each test begins from freshStart, which clears the app's cached singletons and recording state
 * so nothing leaks between tests. Most tests follow the same order: optionally set a preference,
 * start the activity, take its GoogleMap through map(), act, call idle() so posted work runs, then
 * assert. Tests that depend on StandInServer or background threads poll with waitFor, and always
 * stop the server in a finally block. Location tests grant permission first and feed fixes through
 * send().
 */
package nz.co.lanmefen.topo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.data.LocationService;

import java.io.File;
import java.util.function.BooleanSupplier;

import nz.co.lanmefen.topo.marker.doc.model.Campsite;
import nz.co.lanmefen.topo.marker.doc.model.Hut;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.gms.maps.model.LatLngBounds;
import nz.co.lanmefen.topo.purchase.PurchaseActivity_;
import nz.co.lanmefen.topo.snapshot.SnapshotManager;

import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import androidx.core.view.GravityCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import nz.co.lanmefen.topo.settings.SettingsActivity_;
import nz.co.lanmefen.topo.track.list.TracksActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The main map, started as the app starts it, with the stand-ins for the map and location.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Marker keys are the coordinates printed to six decimals, so this point is expected as
     * "-41.286500,174.776200" throughout.
     */
    private static final LatLng WELLINGTON = new LatLng(-41.2865, 174.7762);

    /**
     * The app builds its singletons once, from the Application of the run; each test has a new
     * Application, so they are built again, as on a fresh start.
     */
    @org.junit.Before
    public void freshStart() throws Exception {
        // Each class listed here keeps its instance in a static field of its own type; clearing
        // that field makes the next lookup build it again from the current Application.
        Class<?>[] singletons = {app.location.ActivityRecognitionCall.class, app.map2.AppCacheWorkChecker.class,
                app.map2.AppDialogHelper.class, app.map2.AppToastHelper.class, app.map2.AppViewHelper.class,
                app.data.CachingElevationFetcher.class, app.places.CampsiteRepository.class, app.map2.ColorMapHelper.class,
                app.billing.ConnectivityMonitor.class, app.marker.store.DatabaseHelper.class,
                app.trackmap.DocTrackRepository.class, app.location.ElevationDistanceHelper.class,
                app.map2.EpsgRepository.class, app.places.HutRepository.class, app.component.IconHelper.class,
                LocationService.class, app.map2.NotificationPermissionRequesterInstance.class,
                prefs.PreferenceStore.class, ads.SdkManager.class, app.data.SharedElevationClient.class,
                app.track.TrackManager.class, app.route.RouteDrawer.class, app.data.AsyncMarkerReferenceFetcher.class,
                app.cache.SwitchingTileProvider.class, app.cache.RemoteTileProvider.class,
                app.cache.SharedInvertedTileProvider.class};
        for (Class<?> type : singletons) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                // Only static fields whose type the class can hold (the class itself or a
                // subclass) are cleared. Final fields are skipped because Field.set throws
                // IllegalAccessException on a static final field.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())
                        && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // a recording left by an earlier test would be drawn on this one's map
        app.recording.RecordingService.recording.set(false);
        // Segments added by liveRecordingIsDrawnOnTheMap would otherwise still be in the shared
        // list.
        app.recording.RecordingService.segments.clear();
    }

    private static void idle() {
        // Runs every task already queued and due on the main looper; clicks and map callbacks post
        // work there that the asserts depend on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setting(int key, boolean value) {
        Context context = RuntimeEnvironment.getApplication();
        // The key is the string resource with this id. commit() writes synchronously, so the value
        // is in place before the activity reads it in onCreate.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(key), value).commit();
    }

    private static ActivityController<MainActivity_> start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // whatever those steps posted.
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        idle();
        return controller;
    }

    private static MainActivity_ start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)).get();
    }

    private static GoogleMap map(MainActivity_ activity) {
        // A one-element array lets the lambda store the map, since a lambda can only capture
        // effectively final locals. If the ready callback has not run by the time idle() returns,
        // null is returned.
        GoogleMap[] map = new GoogleMap[1];
        activity.mapFragment.getMapAsync(ready -> map[0] = ready);
        idle();
        return map[0];
    }

    /**
     * Starts with two tile overlays. The main button switches to satellite, which leaves one
     * overlay and saves "satellite" as true; a second press brings both overlays back.
     */
    @Test
    public void showsTopoWithOverlayAndTogglesSatellite() {
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        assertEquals(2, map.getTileOverlays().size());
        activity.mainButton.performClick();
        idle();
        assertEquals(1, map.getTileOverlays().size());
        assertTrue(activity.prefsHolder.preferences.getBoolean("satellite", false));
        activity.mainButton.performClick();
        idle();
        assertEquals(2, map.getTileOverlays().size());
    }

    /**
     * A long press stores one more marker, opens the info card and selects it by its six-decimal
     * key. A tap on empty map clears the selection, and tapping the new marker, found by its exact
     * position, selects it again.
     */
    @Test
    public void longPressAddsMarkerWhoseTapOpensTheCardAndMapTapClosesIt() {
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        int stored = activity.markerStore.markers.size();
        map.longClick(WELLINGTON);
        idle();
        assertEquals(stored + 1, activity.markerStore.markers.size());
        assertEquals(View.VISIBLE, activity.infoCard.getVisibility());
        assertEquals("-41.286500,174.776200", activity.selectedKey);
        map.click(new LatLng(-41.0, 174.0));
        idle();
        assertEquals(null, activity.selectedKey);
        Marker added = null;
        for (Marker marker : map.getMarkers()) {
            if (WELLINGTON.equals(marker.getPosition())) {
                added = marker;
            }
        }
        map.clickMarker(added);
        idle();
        assertEquals("-41.286500,174.776200", activity.selectedKey);
    }

    @Test
    public void measuringAddsPointsAndBackRemovesTheLast() {
        // Enables the preference for this resource key before start so the measure button is
        // available.
        setting(2131952159, true);
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        activity.measureButton.performClick();
        idle();
        map.click(new LatLng(-41.0, 174.0));
        map.click(new LatLng(-41.0, 174.1));
        map.click(new LatLng(-41.1, 174.1));
        // Each map tap adds one point to both the drawer's point list and its polyline. Back
        // removes the last point from both (3 to 2), and a second press of the measure button ends
        // measuring.
        assertEquals(3, activity.routeDrawer.points.size());
        assertEquals(3, activity.routeDrawer.polyline.getPoints().size());
        activity.onBackPressed();
        assertEquals(2, activity.routeDrawer.points.size());
        assertEquals(2, activity.routeDrawer.polyline.getPoints().size());
        activity.measureButton.performClick();
        idle();
        assertFalse(activity.routeDrawer.isActive());
    }

    /**
     * The menu action is held until the drawer closes. After closing, the settings screen has been
     * started for result with request code 13 and the pending action is reset to 0. Code 13 is the
     * one later handed back to onActivityResult in
     * markersListPickSelectsTheMarkerAndSettingsResultKeepsThePosition.
     */
    @Test
    public void drawerSettingsOpensTheSettingsScreenOnceClosed() {
        MainActivity_ activity = start();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(2131361881, 0);
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity_.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(13, started.requestCode);
        assertEquals(0, activity.pendingMenuAction);
    }

    /**
     * The map is turned to a bearing of 90; a click on the overlay view turns it back to 0.
     */
    @Test
    public void compassTurnsTheMapNorth() {
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.builder().target(WELLINGTON).zoom(12.0F).bearing(90.0F).build()));
        activity.overlayView.performClick();
        idle();
        assertEquals(0.0F, map.getCameraPosition().bearing, 0.01F);
    }

    /**
     * Zoom steps go to whole levels: from 10.4 the first button gives 11.0, not 11.4, and the
     * second button then gives 10.0.
     */
    @Test
    public void zoomButtonsStepWholeLevels() {
        setting(2131952178, true);
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(WELLINGTON, 10.4F));
        activity.findViewById(2131362528).performClick();
        idle();
        assertEquals(11.0F, map.getCameraPosition().zoom, 0.01F);
        activity.findViewById(2131362529).performClick();
        idle();
        assertEquals(10.0F, map.getCameraPosition().zoom, 0.01F);
    }

    @Test
    public void centreCoordinatesCycleFormatAndCopy() throws Exception {
        // The elevation request goes to the local server, which must be running before the
        // activity starts.
        StandInServer.start();
        try {
            setting(2131952171, true);
            MainActivity_ activity = start();
            GoogleMap map = map(activity);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(WELLINGTON, 12.0F));
            // Shows the centre coordinates; the text is only checked once the elevation part has
            // arrived from the server.
            activity.coordinatesToggle.performClick();
            // the elevation comes from the server and is added to the text in the format it was asked in
            waitFor(() -> activity.coordinateText.getText().toString().contains("\u25b3"));
            assertEquals(View.VISIBLE, activity.coordinateText.getVisibility());
            String decimal = activity.coordinateText.getText().toString();
            activity.coordinateText.performClick();
            // A tap switches the format. The wait is for text that differs from the decimal form
            // and again includes the elevation, which is requested anew for the new format.
            waitFor(() -> !decimal.equals(activity.coordinateText.getText().toString())
                    && activity.coordinateText.getText().toString().contains("\u25b3"));
            assertEquals("DMS", activity.coordinateFormat.store.preferences.getString("coordinates", null));
            activity.coordinateText.performLongClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            // In DMS the hemisphere is written as a letter, so -41.2865 is copied starting with
            // "41°" and no minus sign.
            assertTrue(copied, copied.startsWith("41°"));
        } finally {
            StandInServer.stop();
        }
    }

    @Test
    public void locationButtonAsksForPermission() {
        // Location permission is not granted here, so the GPS button requests it with code 100.
        MainActivity_ activity = start();
        activity.gpsButton.performClick();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void backTwiceLeavesTheMap() {
        MainActivity_ activity = start();
        // The first back only arms the exit; idle() runs what that press posted, and only the
        // second press finishes the activity.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedTrackIsHandedToTheTracksScreen() {
        // A shared GPX arrives as extras; the activity passes it on to the tracks screen with
        // request code 12, under the extra "name".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)
                .putExtra("trackUri", Uri.parse("content://shared/track.gpx"))
                .putExtra("trackName", "track.gpx")
                .putExtra("timestamp", System.currentTimeMillis());
        MainActivity_ activity = start(intent).get();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TracksActivity_.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(12, started.requestCode);
        assertEquals("track.gpx", started.intent.getStringExtra("name"));
    }

    @Test
    public void layersAndFollowModeSurviveRotation() {
        // Both fields are set directly, and recreate() must carry them through the saved state:
        // the hut layer flag and the follow mode, including FALSE.
        ActivityController<MainActivity_> controller = start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
        MainActivity_ activity = controller.get();
        activity.hutLayerEnabled = true;
        activity.pendingLock = Boolean.FALSE;
        controller.recreate();
        idle();
        assertTrue(controller.get().hutLayerEnabled);
        assertEquals(Boolean.FALSE, controller.get().pendingLock);
    }

    /** Background work runs on real threads: waits up to five seconds, idling the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so a condition that already holds returns at once.
        // Otherwise each pass fails if five seconds have gone, runs due looper work and sleeps 20
        // ms.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    private static void grantLocation() {
        // Grants both fine and coarse location to the application so the GPS button starts updates
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Each fix is given a small accuracy, the current time and the current elapsed-realtime
        // clock, so it reads as fresh.
        location.setAccuracy(5.0F);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static void send(Location location) {
        // fixes are asked for no more often than every five seconds
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        // The time is set again after the wait, so the fix carries the time at which it is
        // delivered.
        location.setTime(System.currentTimeMillis());
        // The manager is taken from the location service's own context, so the simulated fix
        // reaches the listeners that service registered.
        LocationManager manager = (LocationManager) LocationService.instance.context
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    private static int markers(GoogleMap map, String snippet) {
        int count = 0;
        for (Marker marker : map.getMarkers()) {
            // Markers are told apart by snippet; "hut" and "doc-track" are the snippets the layer
            // tests count.
            if (snippet.equals(marker.getSnippet())) count++;
        }
        return count;
    }

    /**
     * Covers the follow-mode cycle of pendingLock: null (not following), then TRUE, then FALSE,
     * then null again.
     */
    @Test
    public void firstFixIsCentredThenFollowAndRotateTrackTheFix() {
        // Enables the preference with this resource key before start.
        setting(2131952150, true);
        grantLocation();
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        activity.gpsButton.performClick();
        idle();
        send(fix(-41.2865, 174.7762));
        assertEquals(-41.2865, map.getCameraPosition().target.latitude, 1e-6);
        // The first fix centres the map on it at zoom 14 or closer.
        assertTrue(map.getCameraPosition().zoom >= 14.0F);

        // TRUE follows the fix and turns the map to its bearing (90), and keeps the screen on.
        activity.trackButton.performClick();
        assertEquals(Boolean.TRUE, activity.pendingLock);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Location moving = fix(-41.30, 174.80);
        moving.setBearing(90.0F);
        send(moving);
        assertEquals(-41.30, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(90.0F, map.getCameraPosition().bearing, 0.01F);

        // FALSE still follows the fix but keeps north up, so the bearing stays 0 even though the
        // fix has bearing 90.
        activity.trackButton.performClick();
        assertEquals(Boolean.FALSE, activity.pendingLock);
        Location north = fix(-41.31, 174.81);
        north.setBearing(90.0F);
        send(north);
        assertEquals(-41.31, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(0.0F, map.getCameraPosition().bearing, 0.01F);

        // Back to null: the keep-screen-on flag is cleared and a later fix no longer moves the
        // camera, which stays at -41.31.
        activity.trackButton.performClick();
        assertEquals(null, activity.pendingLock);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        send(fix(-41.40, 174.90));
        assertEquals(-41.31, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void locationPanelShowsTheFixAndATapCentresOnMe() {
        grantLocation();
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        activity.gpsButton.performClick();
        idle();
        Location location = fix(-41.2865, 174.7762);
        // Values to check the panel's conversions against: speed in metres per second, bearing in
        // degrees, altitude in metres.
        location.setSpeed(5.0F);
        location.setBearing(45.0F);
        location.setAltitude(120.0);
        send(location);
        assertEquals(View.VISIBLE, activity.coordinatesPanel.getVisibility());
        assertTrue(activity.coordinatesPanel.coordinatesText.getText().toString().contains("41.2865"));
        // 5 m/s times 3.6 is 18 km/h, the value the expected speed text is formatted with; the
        // bearing is formatted as 45.
        assertEquals(activity.getString(2131952250, 18.0), activity.coordinatesPanel.speedText.getText().toString());
        assertEquals(activity.getString(2131951672, 45.0F), activity.coordinatesPanel.bearingText.getText().toString());
        assertTrue(activity.coordinatesPanel.altitudeText.getText().toString().contains("120"));

        // The camera is moved away first, so a tap on the panel has to bring it back to the last
        // fix.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-43.0, 171.0), 9.0F));
        activity.coordinatesPanel.performClick();
        idle();
        assertEquals(-41.2865, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(174.7762, map.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void hutAndDocTrackLayersComeFromTheServerAndToggle() throws Exception {
        StandInServer.start();
        try {
            MainActivity_ activity = start();
            GoogleMap map = map(activity);
            // Huts and DOC tracks are both loaded from the server in the background; the test
            // waits until both lists are filled.
            waitFor(() -> activity.hutStore.dataSource.huts != null && !activity.hutStore.dataSource.huts.isEmpty()
                    && !activity.trackMap.getTracks().isEmpty());
            activity.hutCampButton.performClick();
            idle();
            assertTrue(markers(map, "hut") > 0);
            Marker hut = null;
            for (Marker marker : map.getMarkers()) {
                if ("hut".equals(marker.getSnippet())) hut = marker;
            }
            // Tapping a hut opens the marker card and selects it by the hut's id, taken from the
            // marker's tag.
            map.clickMarker(hut);
            idle();
            assertEquals(View.VISIBLE, activity.markerCard.getVisibility());
            assertEquals(((Hut) hut.getTag()).getId(), activity.selectedId);
            activity.hutCampButton.performClick();
            idle();
            assertEquals(0, markers(map, "hut"));

            activity.docTrackButton.performClick();
            idle();
            // The DOC track layer shows exactly one marker per loaded track, and turning it off
            // removes all of them.
            assertEquals(activity.trackMap.getTracks().size(), markers(map, "doc-track"));
            activity.docTrackButton.performClick();
            idle();
            assertEquals(0, markers(map, "doc-track"));
        } finally {
            StandInServer.stop();
        }
    }

    @Test
    public void loadedTrackShowsItsCardWithTheGraphAndBackUnloadsIt() throws Exception {
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        File gpx = new File(activity.trackRepository.getTracksDirectory(), "walk.gpx");
        java.util.List<java.util.List<nz.co.lanmefen.topo.track.model.LatLngEle>> segments = new java.util.ArrayList<>();
        segments.add(new java.util.ArrayList<>());
        for (int i = 0; i < 3; i++) {
            nz.co.lanmefen.topo.track.model.LatLngEle point = new nz.co.lanmefen.topo.track.model.LatLngEle();
            point.setLatLng(new LatLng(-41.28 - i * 0.01, 174.77 + i * 0.01));
            point.setElevation(10.0 + i * 50);
            segments.get(0).add(point);
        }
        // The GPX file is written on the background executor and get() blocks until it is written,
        // so the file exists before it is made active.
        background.Analytics.execute(() -> {
            try {
                activity.trackRepository.writeTrack(gpx, segments, new java.util.ArrayList<>());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).get();
        activity.trackRepository.setActiveFile(gpx);
        // Loading the active file runs in the background; the polyline appears only after the
        // segments are read.
        waitFor(() -> activity.trackRepository.hasActiveFile() && activity.trackRepository.segments != null);
        waitFor(() -> map.getPolylines().size() > 0);
        assertEquals(View.VISIBLE, activity.followButton.getVisibility());
        activity.followButton.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.trackCard.getVisibility());
        // One graph entry for each of the three written points, each 50 m higher than the one
        // before.
        waitFor(() -> activity.elevationGraph.pointsByEntry.size() == 3);
        activity.followButton.performClick();
        idle();
        assertEquals(View.GONE, activity.trackCard.getVisibility());
        // Back unloads the active track.
        activity.onBackPressed();
        // the unload runs on a background thread; the looper is held until it is done, as the map's
        // redraw comes after it on a device
        for (long end = System.currentTimeMillis() + 5000; activity.trackRepository.hasActiveFile()
                && System.currentTimeMillis() < end; ) Thread.sleep(20);
        // Once the unload has finished, idling lets the redraw remove the track's polyline.
        waitFor(() -> !activity.trackRepository.hasActiveFile() && map.getPolylines().isEmpty());
    }

    @Test
    public void offlineAreaModeBeginsRetriesAndStops() {
        Context context = RuntimeEnvironment.getApplication();
        // A direct executor runs WorkManager tasks on the calling thread, and the instance is
        // installed as the delegate before the activity starts so the activity uses it.
        java.util.concurrent.Executor direct = Runnable::run;
        androidx.work.Configuration configuration = new androidx.work.Configuration.Builder()
                .setExecutor(direct).setTaskExecutor(direct).build();
        androidx.work.impl.WorkManagerImpl.setDelegate(new androidx.work.impl.WorkManagerImpl(context, configuration,
                new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        MainActivity_ activity = start();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // This drawer item begins the offline-area mode and shows the snapshot button.
        activity.navigationView.getMenu().performIdentifierAction(2131361884, 0);
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        idle();
        assertTrue(activity.snapshotRunning);
        assertTrue(activity.snapshotButton.isShown());

        // Notifications are not yet allowed, so the first press shows a dialog; dismissing it
        // requests that permission with code 103.
        activity.snapshotButton.performClick();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(103, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With the permission granted, the second press goes ahead and the activity's snapshot
        // mode ends.
        activity.snapshotButton.performClick();
        idle();
        assertFalse(activity.snapshotRunning);

        // The locate button leaves the mode: the button hides and the shared snapshot state is
        // back to IDLE.
        activity.locateButton.performClick();
        idle();
        assertFalse(activity.snapshotButton.isShown());
        assertEquals(SnapshotManager.SnapshotState.IDLE, SnapshotManager.state.get());
    }

    @Test
    public void nonSubscribersGetTheBannerTheSubscribeButtonAndTheConsentDialog() throws Exception {
        ActivityController<MainActivity_> controller = start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
        MainActivity_ activity = controller.get();
        // onStart asks the billing stand-in again, which answers unpaid
        waitFor(() -> activity.subscriptionView.getVisibility() == View.VISIBLE && activity.subscriptionMenuItem.isVisible());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // The ad manager's view must be the activity's banner container.
        assertEquals(activity.bannerContainer, activity.adManager.adView);
        activity.subscriptionView.performClick();
        assertEquals(PurchaseActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Posting the event on the bus must open the consent dialog; clicking the view with this
        // id closes it.
        app.events.EventBusHelper.post(events.AdvertisingEvent.SHOW_CONSENT);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(2131362524).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // and on each later start, as after a rotation
        controller.recreate();
        // After recreate() the new activity must ask billing again and show the same subscribe
        // views.
        waitFor(() -> controller.get().subscriptionView.getVisibility() == View.VISIBLE
                && controller.get().subscriptionMenuItem.isVisible());
    }

    @Test
    public void theOpenMarkerCardFollowsTheCoordinateFormat() {
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        map.longClick(WELLINGTON);
        idle();
        // The long press opens the marker card with decimal coordinates.
        assertTrue(activity.markerInfo.coordinatesText.getText().toString().startsWith("-41.2865"));
        activity.coordinateText.performClick();
        idle();
        String dms = activity.markerInfo.coordinatesText.getText().toString();
        // Switching the format also rewrites the open card: 0.2865° is 17.19', and 0.19' is 11.4",
        // so -41.2865 reads 41°17'11.4" with S for the negative latitude.
        assertTrue(dms, dms.startsWith("41°17'11.4\"S"));
    }

    @Test
    public void aSecondMarkersNotesShowOnItsCardAndAnEditIsSaved() throws Exception {
        ActivityController<MainActivity_> controller = start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
        MainActivity_ activity = controller.get();
        GoogleMap map = map(activity);
        map.longClick(WELLINGTON);
        idle();
        map.longClick(new LatLng(-41.3, 174.8));
        idle();
        // The second long press selects its own marker, and the notes field is shown for it.
        assertEquals("-41.300000,174.800000", activity.selectedKey);
        assertEquals(View.VISIBLE, activity.markerInfo.notesField.getVisibility());
        activity.markerInfo.notesField.setText("Water tank");
        // Notes are saved when the activity pauses and stops; the store's file is then read as
        // UTF-8 to find the text.
        controller.pause().stop();
        String saved = new String(java.nio.file.Files.readAllBytes(activity.markerStore.file.toPath()), "UTF-8");
        assertTrue(saved, saved.contains("Water tank"));
    }

    @Test
    public void searchResultsShowAPlaceCoordinatesAHutACampsiteAndADocTrack() {
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        LatLngBounds viewport = new LatLngBounds(new LatLng(-43.8, 170.0), new LatLng(-43.6, 170.2));
        // Request code 10 carries one search result per extra: "place", "coordinates", "hut",
        // "campsite" or "doc-track".
        activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("place",
                new Place("p1", "Aoraki", new LatLng(-43.595, 170.142), viewport)));
        idle();
        assertEquals("Aoraki", activity.previewMarker.getTitle());
        // A place with a viewport centres the camera on the viewport, (-43.8 + -43.6) / 2 = -43.7,
        // not on the place's own position at -43.595.
        assertEquals(-43.7, map.getCameraPosition().target.latitude, 1e-3);

        // Coordinates together with "create" make a new marker and select it.
        activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("coordinates", WELLINGTON)
                .putExtra("create", true));
        idle();
        assertEquals("-41.286500,174.776200", activity.selectedKey);
        assertEquals(View.VISIBLE, activity.infoCard.getVisibility());

        Hut hut = gson.fromJson("{\"assetId\":\"100031690\",\"name\":\"Mueller Hut\","
                + "\"lat\":-43.7214,\"lon\":170.0657}", Hut.class);
        // A hut result is selected by its assetId, opens the marker card and centres the camera on
        // the hut.
        activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("hut", hut));
        idle();
        assertEquals("100031690", activity.selectedId);
        assertEquals(View.VISIBLE, activity.markerCard.getVisibility());
        assertEquals(-43.7214, map.getCameraPosition().target.latitude, 1e-4);

        Campsite campsite = gson.fromJson("{\"assetId\":\"100030221\",\"name\":\"White Horse Hill\","
                + "\"lat\":-43.7185,\"lon\":170.0937}", Campsite.class);
        activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("campsite", campsite));
        idle();
        assertEquals("100030221", activity.selectedId);
        // A campsite result becomes the preview marker's tag.
        assertEquals(campsite, activity.previewMarker.getTag());

        // The track's line is nested as segments of [longitude, latitude] pairs; a DOC track
        // result is drawn as one selected polyline.
        DocTrack track = gson.fromJson("{\"assetId\":\"100009541\",\"name\":\"Hooker Valley Track\","
                + "\"lat\":-43.7185,\"lon\":170.0937,\"line\":[[[170.0937,-43.7185],[170.0960,-43.6950]]]}",
                DocTrack.class);
        activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("doc-track", track));
        idle();
        assertEquals("100009541", activity.selectedId);
        assertEquals(View.VISIBLE, activity.markerCard.getVisibility());
        assertEquals(1, activity.selectedPolylines.size());
    }

    @Test
    public void confirmLocateModeMovesOneMarkerThereAndBackEndsIt() {
        // With this preference on, a long press enters confirm mode instead of keeping separate
        // markers.
        setting(R.string.pref_confirm_locate, true);
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        map.longClick(WELLINGTON);
        idle();
        map.longClick(new LatLng(-41.3, 174.8));
        idle();
        assertTrue(activity.confirmMode);
        assertEquals(new LatLng(-41.3, 174.8), activity.confirmMarker.getPosition());
        // After two long presses only one marker is on the map, the confirm marker at the second
        // spot; the camera and the centre text move to it too.
        assertEquals(1, map.getMarkers().size());
        assertEquals(-41.3, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(activity.coordinateText.getText().toString().startsWith("-41.3"));
        // Back leaves confirm mode and removes the confirm marker from the map.
        activity.onBackPressed();
        assertFalse(activity.confirmMode);
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void markersListPickSelectsTheMarkerAndSettingsResultKeepsThePosition() {
        ActivityController<MainActivity_> controller = start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
        MainActivity_ activity = controller.get();
        GoogleMap map = map(activity);
        map.longClick(WELLINGTON);
        idle();
        map.click(new LatLng(-41.0, 174.0));
        idle();
        assertEquals(null, activity.selectedKey);
        controller.pause().stop();
        // Results arrive while the activity is stopped. The "selected" key from result 11 is
        // applied once it resumes, selecting that marker and opening its card.
        activity.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("selected", "-41.286500,174.776200"));
        controller.restart().resume();
        idle();
        assertEquals("-41.286500,174.776200", activity.selectedKey);
        assertEquals(View.VISIBLE, activity.infoCard.getVisibility());

        controller.pause().stop();
        // After result 13, the saved "position" preference must start with the selected marker's
        // coordinates.
        activity.onActivityResult(13, Activity.RESULT_OK, new Intent());
        controller.restart().resume();
        idle();
        assertTrue(activity.prefsHolder.preferences.getString("position", "").startsWith("-41.286500,174.776200"));
    }

    @Test
    public void tracksResultStartsRecordingOnceLocationIsAllowed() {
        MainActivity_ activity = start();
        // A tracks result asking to record first needs location, so permission is requested with
        // code 101.
        activity.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("record", true));
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    private static Marker markerAt(GoogleMap map, LatLng position) {
        for (Marker marker : map.getMarkers()) {
            // Returns the first marker at exactly this position, or null if there is none.
            if (position.equals(marker.getPosition())) return marker;
        }
        return null;
    }

    @Test
    public void tapOnTheBlueDotDropsAHereMarker() {
        grantLocation();
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        activity.gpsButton.performClick();
        idle();
        Location here = fix(-41.2865, 174.7762);
        send(here);
        int stored = activity.markerStore.markers.size();
        // A tap on the location dot adds a stored marker at the fix and selects it; that marker is
        // the activity's routeMarker.
        map.clickMyLocation(here);
        idle();
        assertEquals(stored + 1, activity.markerStore.markers.size());
        assertEquals("-41.286500,174.776200", activity.selectedKey);
        assertEquals(activity.routeMarker, markerAt(map, WELLINGTON));
    }

    @Test
    public void draggingAMarkerMovesIt() {
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        map.longClick(WELLINGTON);
        idle();
        // Dragging moves the marker, changes its key to the new position and centres the camera
        // there.
        map.dragMarker(markerAt(map, WELLINGTON), new LatLng(-41.3, 174.8));
        idle();
        assertEquals("-41.300000,174.800000", activity.selectedKey);
        assertEquals(-41.3, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void lockButtonFreezesAndFreesTheMarkers() {
        // Enables the preference with this resource key before start so the lock button is
        // available.
        setting(2131952156, true);
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        map.longClick(WELLINGTON);
        idle();
        assertTrue(markerAt(map, WELLINGTON).isDraggable());
        // The lock switches dragging off for the map's markers and saves "locked"; a second press
        // switches dragging back on.
        activity.lockButton.performClick();
        assertFalse(markerAt(map, WELLINGTON).isDraggable());
        assertTrue(activity.prefsHolder.preferences.getBoolean("locked", false));
        activity.lockButton.performClick();
        assertTrue(markerAt(map, WELLINGTON).isDraggable());
    }

    @Test
    public void volumeKeysZoomWhenTheSettingIsOn() {
        // Enables the preference with this resource key before start, so volume keys zoom the map.
        setting(2131952177, true);
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(WELLINGTON, 10.0F));
        // onKeyDown is called with a null event, and returns true for both keys while they change
        // the zoom.
        assertTrue(activity.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, null));
        idle();
        assertTrue(map.getCameraPosition().zoom > 10.0F);
        float zoomed = map.getCameraPosition().zoom;
        assertTrue(activity.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_DOWN, null));
        idle();
        assertTrue(map.getCameraPosition().zoom < zoomed);
    }

    @Test
    public void locationButtonWhileRecordingAsksAndStopsTheRecording() {
        // The shared recording flag is set before start, so the GPS button asks before stopping
        // the recording.
        app.recording.RecordingService.recording.set(true);
        MainActivity_ activity = start();
        activity.gpsButton.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming sends the stop action to the recording service.
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("nz.co.lanmefen.topo.service.record.ACTION_STOP", stop.getAction());
    }

    @Test
    public void liveRecordingIsDrawnOnTheMap() {
        java.util.ArrayList<nz.co.lanmefen.topo.track.model.LatLngEle> segment = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            nz.co.lanmefen.topo.track.model.LatLngEle point = new nz.co.lanmefen.topo.track.model.LatLngEle();
            point.setLatLng(new LatLng(-41.28 - i * 0.01, 174.77));
            segment.add(point);
        }
        // The segment and flag are set before start, so the activity draws the recording when it
        // is created, as one polyline of three points.
        app.recording.RecordingService.segments.add(segment);
        app.recording.RecordingService.recording.set(true);
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        assertEquals(1, map.getPolylines().size());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
    }

    @Test
    public void editingTheLoadedTrackOpensTheEditor() {
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.builder().target(WELLINGTON).zoom(12.0F).bearing(30.0F).build()));
        File gpx = new File(activity.trackRepository.getTracksDirectory(), "walk.gpx");
        // The active file is assigned directly, without loading it, so only the hint's click
        // handling is exercised.
        activity.trackRepository.activeFile = gpx;
        activity.hintView.performClick();
        idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(nz.co.lanmefen.topo.track.edit.EditTrackActivity_.class.getName(), edit.getComponent().getClassName());
        // The editor receives the file and the current camera: target, zoom 12 and bearing 30,
        // with "activate" set.
        assertEquals(gpx, edit.getSerializableExtra("file"));
        assertEquals(WELLINGTON, edit.getParcelableExtra("position"));
        assertEquals(12.0F, edit.getFloatExtra("zoom", 0), 0.01F);
        assertEquals(30.0F, edit.getFloatExtra("bearing", 0), 0.01F);
        assertTrue(edit.getBooleanExtra("activate", false));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity_ activity = start();
        // items and screens are parallel arrays; a null screen means that item opens an
        // ACTION_VIEW intent for the link in a string resource instead.
        int[] items = {2131361860, 2131361863, 2131361865, 2131361879, 2131361888, 2131361885, 2131361875};
        String[] screens = {nz.co.lanmefen.topo.help.HelpActivity_.class.getName(), nz.co.lanmefen.topo.legend.LegendActivity_.class.getName(),
                nz.co.lanmefen.topo.marker.list.MarkersActivity_.class.getName(), nz.co.lanmefen.topo.search.SearchActivity_.class.getName(),
                TracksActivity_.class.getName(), PurchaseActivity_.class.getName(), null};
        for (int i = 0; i < items.length; i++) {
            // Each action waits for the drawer to close, so the drawer is opened and closed around
            // every item.
            activity.drawerLayout.openDrawer(GravityCompat.START, false);
            activity.navigationView.getMenu().performIdentifierAction(items[i], 0);
            activity.drawerLayout.closeDrawer(GravityCompat.START, false);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (screens[i] == null) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(activity.getString(2131952181), started.getDataString());
            } else {
                assertEquals(screens[i], started.getComponent().getClassName());
            }
        }
    }
}
