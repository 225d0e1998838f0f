package nz.co.lanmefen.topo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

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

    private static final LatLng WELLINGTON = new LatLng(-41.2865, 174.7762);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setting(int key, boolean value) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(key), value).commit();
    }

    private static ActivityController<MainActivity_> start(Intent intent) {
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        idle();
        return controller;
    }

    private static MainActivity_ start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)).get();
    }

    private static GoogleMap map(MainActivity_ activity) {
        GoogleMap[] map = new GoogleMap[1];
        activity.mapFragment.getMapAsync(ready -> map[0] = ready);
        idle();
        return map[0];
    }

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
        setting(2131952159, true);
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        activity.measureButton.performClick();
        idle();
        map.click(new LatLng(-41.0, 174.0));
        map.click(new LatLng(-41.0, 174.1));
        map.click(new LatLng(-41.1, 174.1));
        assertEquals(3, activity.routeDrawer.points.size());
        assertEquals(3, activity.routeDrawer.polyline.getPoints().size());
        activity.onBackPressed();
        assertEquals(2, activity.routeDrawer.points.size());
        assertEquals(2, activity.routeDrawer.polyline.getPoints().size());
        activity.measureButton.performClick();
        idle();
        assertFalse(activity.routeDrawer.isActive());
    }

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
    public void centreCoordinatesCycleFormatAndCopy() {
        setting(2131952171, true);
        MainActivity_ activity = start();
        GoogleMap map = map(activity);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(WELLINGTON, 12.0F));
        activity.coordinatesToggle.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.coordinateText.getVisibility());
        String decimal = activity.coordinateText.getText().toString();
        activity.coordinateText.performClick();
        idle();
        assertNotEquals(decimal, activity.coordinateText.getText().toString());
        assertEquals("DMS", activity.coordinateFormat.store.preferences.getString("coordinates", null));
        activity.coordinateText.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("41°"));
    }

    @Test
    public void locationButtonAsksForPermission() {
        MainActivity_ activity = start();
        activity.gpsButton.performClick();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void backTwiceLeavesTheMap() {
        MainActivity_ activity = start();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedTrackIsHandedToTheTracksScreen() {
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
}
