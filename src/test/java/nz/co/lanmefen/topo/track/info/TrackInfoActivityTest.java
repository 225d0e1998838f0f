/*
 * Drives TrackInfoActivity_ under Robolectric against a four-point track that is written before
 * each test, and asserts the stats texts, elevation chart, map polyline and markers, chart and map
 * picks, and the menu actions. Every test opens the screen through open(), which returns only once
 * the map shows a polyline, so the views are filled before any assertion. waitFor polls a
 * condition while idling the main looper, so results posted from background work get delivered;
 * map() fetches the GoogleMap synchronously by idling after getMapAsync. A local server is started
 * once for the class, with retries while its port is busy.
 */
package nz.co.lanmefen.topo.track.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.preference.PreferenceManager;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.material.snackbar.Snackbar;
import java.text.SimpleDateFormat;
import java.util.Locale;
import nz.co.lanmefen.topo.snapshot.SnapshotManager;
import nz.co.lanmefen.topo.snapshot.SnapshotService_;
import android.widget.TextView;

import app.track.TrackManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackInfoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The track written by writeTrack; it is passed to the activity as its "file" extra.
     */
    private File file;

    @BeforeClass
    public static void server() throws Exception {
        // the port is shared with other test runs on this machine
        for (int i = 0; ; i++) {
            try {
                StandInServer.start();
                return;
            } catch (java.net.BindException e) {
                // Retries once a second and gives up after 121 failed binds by rethrowing the last
                // BindException.
                if (i == 120) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /**
     * Times are a fixed base plus whole minutes, so gaps between points are exact minutes, e.g.
     * minute 0 to minute 45 shows as "45m 0s".
     */
    private static LatLngEle point(double lat, double lng, Double ele, long minute) {
        LatLngEle p = new LatLngEle();
        p.setLatLng(new LatLng(lat, lng));
        p.setElevation(ele);
        p.setDatetime(new Date(1700000000000L + minute * 60000));
        return p;
    }

    /** Four points about 1.1 km apart going north, 100 -> 300 -> 250 -> 400 m, 15 min each; a hut beside the third. */
    @Before
    public void writeTrack() throws Exception {
        TrackManager manager = TrackManager.getInstance(app);
        List<List<LatLngEle>> segments = new ArrayList<>();
        List<LatLngEle> line = new ArrayList<>();
        line.add(point(-43.60, 170.15, 100.0, 0));
        line.add(point(-43.59, 170.15, 300.0, 15));
        line.add(point(-43.58, 170.15, 250.0, 30));
        line.add(point(-43.57, 170.15, 400.0, 45));
        segments.add(line);
        Marker hut = new Marker();
        hut.setName("Hut");
        hut.setLatitude(-43.58);
        hut.setLongitude(170.1501);
        List<Marker> markers = new ArrayList<>();
        markers.add(hut);
        // The file's base name, "Ridge walk", becomes the action bar title that
        // showsTheTrackStatsChartAndMap asserts.
        file = new File(manager.tracksDir, "Ridge walk.gpx");
        // The write runs on the background executor and get() blocks until it ends, so the file is
        // complete before a test opens it; a failure is rethrown unchecked and fails the setup.
        background.Analytics.execute(() -> {
            try {
                manager.writeTrack(file, segments, markers);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).get();
    }

    /**
     * Up to 500 polls 10 ms apart (about 5 s), idling the main looper after each sleep; the final
     * assertion fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * getMapAsync delivers through the main looper, so idling right after the call collects the
     * map; the result is null if the callback has not run.
     */
    private static GoogleMap map(TrackInfoActivity_ activity) {
        GoogleMap[] map = new GoogleMap[1];
        activity.mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * Builds the activity through create, start and resume with the track file, then waits for the
     * track polyline to appear on the map.
     */
    private TrackInfoActivity_ open() throws InterruptedException {
        Intent intent = new Intent(app, TrackInfoActivity_.class).putExtra("file", file);
        TrackInfoActivity_ activity = Robolectric.buildActivity(TrackInfoActivity_.class, intent).setup().get();
        waitFor(() -> !map(activity).getPolylines().isEmpty());
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text of the recording controller's current snackbar, or returns null when none is
     * showing.
     */
    private static String snackText(TrackInfoActivity_ activity) {
        Snackbar bar = activity.recordingController.snackbar;
        return bar == null ? null : ((TextView) bar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /**
     * Entry at the index in the first chart data set, which holds one entry per track point (4
     * here).
     */
    private static Entry entry(TrackInfoActivity_ activity, int index) {
        return activity.chart.getData().getDataSetByIndex(0).getEntryForIndex(index);
    }

    @Test
    public void showsTheTrackStatsChartAndMap() throws Exception {
        TrackInfoActivity_ activity = open();
        assertEquals("Ridge walk", activity.getSupportActionBar().getTitle().toString());
        // Lowest to highest of the elevations 100, 300, 250 and 400.
        assertEquals("100 m - 400 m", text(activity.elevationText));
        assertEquals("3.4 km", text(activity.distanceText));
        // Climb adds the rises 100 to 300 and 250 to 400 (200 + 150 = 350 m); descent is the one
        // drop from 300 to 250 (50 m).
        assertEquals("350 m / 50 m", text(activity.climbText));
        assertEquals("45m 0s", text(activity.durationText));
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        // The times are formatted in the default time zone, so the expected text is built the same
        // way instead of being written out.
        assertEquals(hms.format(new Date(1700000000000L)) + " - " + hms.format(new Date(1700000000000L + 45 * 60000)), text(activity.timeText));
        // Distance over the 45 minutes between the first and last point.
        assertEquals("4.5 kph", text(activity.speedText));
        assertEquals(4, activity.chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1, activity.chart.getData().getDataSetByIndex(1).getEntryCount());
        GoogleMap map = map(activity);
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        assertEquals(1, activity.markerCache.size());
        assertEquals(new LatLng(-43.58, 170.1501), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void aTapOnAStatShowsItsHint() throws Exception {
        TrackInfoActivity_ activity = open();
        activity.climbText.performClick();
        // Each stat view shows its hint as a toast when clicked; the expected text is looked up by
        // resource id.
        assertEquals(activity.getString(0x7f1302a3), ShadowToast.getTextOfLatestToast());
        activity.speedText.performClick();
        assertEquals(activity.getString(0x7f130278), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPointThenARangeOnTheChartShowsItsStatsAndTheMapFollows() throws Exception {
        TrackInfoActivity_ activity = open();
        // Picking entry 2, the third point, names the hut beside it in the status and moves the
        // start marker onto that point.
        activity.chart.highlightValue(entry(activity, 2).getX(), 0);
        idle();
        assertEquals("Hut", text(activity.statusText));
        assertEquals(new LatLng(-43.58, 170.15), activity.startMarker.getPosition());

        // a long press fixes the start, the next pick ends the range; the map follows a pick off screen
        activity.chartGestureListener.highlightEntry(entry(activity, 2));
        // Moving the camera far from the track puts the next pick off screen, so the camera follow
        // can be checked.
        map(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-43.0, 171.0), 15f));
        activity.chart.highlightValue(entry(activity, 3).getX(), 0);
        idle();
        String status = text(activity.statusText);
        // The range from the third to the fourth point: up 400 - 250 = 150 m, down 0 m, 15 minutes
        // apart; the distance begins "1." because the leg is about 1.1 km.
        assertTrue(status, status.startsWith("(▷1.") && status.contains("; △150 m; ▽0 m - ⏱ 15m 0s; "));
        assertEquals(new LatLng(-43.57, 170.15), map(activity).getCameraPosition().target);
        assertNotNull(activity.trackPolyline);
        // The selected range is drawn as its own polyline with just the two picked points.
        assertEquals(2, activity.trackPolyline.getPoints().size());
    }

    @Test
    public void aTapOrLongPressOnTheMapPicksTheNearestPoint() throws Exception {
        TrackInfoActivity_ activity = open();
        GoogleMap map = map(activity);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-43.59, 170.15), 15f));
        // A tap just off the second point makes it the end of the selection.
        map.click(new LatLng(-43.5901, 170.1502));
        idle();
        assertEquals(entry(activity, 1).getX(), activity.endSelection.first.getX(), 1e-6);
        // A long press near the fourth point moves the selection end there.
        map.longClick(new LatLng(-43.5701, 170.1502));
        idle();
        assertEquals(entry(activity, 3).getX(), activity.endSelection.first.getX(), 1e-6);
        // too far from the track: nothing new
        map.click(new LatLng(-43.60, 170.30));
        idle();
        assertEquals(entry(activity, 3).getX(), activity.endSelection.first.getX(), 1e-6);
    }

    @Test
    public void theSatelliteToggleSwapsTheTiles() throws Exception {
        TrackInfoActivity_ activity = open();
        assertFalse(activity.darkTheme);
        activity.findViewById(0x7f0a015d).performClick();
        idle();
        assertTrue(activity.darkTheme);
        // After the swap the base tile overlay sits at z-index 0.
        assertEquals(0f, activity.baseOverlay.getZIndex(), 0f);
    }

    @Test
    public void thePinToggleOnlyWithItsSetting() throws Exception {
        // Without the preference the pin toggle view is not created at all.
        assertNull(open().markerIconView);
        // commit() writes synchronously, so the next open() reads the setting.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(0x7f13022e), true).commit();
        TrackInfoActivity_ activity = open();
        assertNotNull(activity.markerIconView);
        // Each click flips markerShown.
        activity.markerIconView.performClick();
        assertTrue(activity.markerShown);
        activity.markerIconView.performClick();
        assertFalse(activity.markerShown);
    }

    @Test
    public void fetchElevationsShowsProgressThenOffersToSave() throws Exception {
        TrackInfoActivity_ activity = open();
        // The menu action shows its progress snackbar right away; the test then waits for the
        // message that offers to save.
        activity.onOptionsItemSelected(new RoboMenuItem(0x7f0a0048));
        assertEquals(activity.getString(0x7f1300f2), snackText(activity));
        waitFor(() -> activity.getString(0x7f13016e).equals(snackText(activity)));
        // Tapping the action saves the fetched elevations; the sleep gives the background write
        // time to finish before the file is read back.
        activity.recordingController.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Thread.sleep(300);
        // The first point was written at 100 m, so a different value shows the file was rewritten
        // with fetched elevations.
        assertNotEquals(100.0, activity.trackManager.readSegments(file).get(0).get(0).getElevation(), 1e-6);
    }

    @Test
    public void smoothElevationsOfFivePointsThenSave() throws Exception {
        // with a fifth point the segment is as long as the widest window that fits it
        List<List<LatLngEle>> segments = TrackManager.getInstance(app).readSegments(file);
        // A fifth point at 500 m, 15 minutes after the last one.
        segments.get(0).add(point(-43.56, 170.15, 500.0, 60));
        // Rewritten on the background executor and awaited, so open() reads the five-point track.
        background.Analytics.execute(() -> TrackManager.getInstance(app).rewriteTrack(file, segments)).get();
        TrackInfoActivity_ activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(0x7f0a005b));
        // Smoothing is done once the snackbar's action button is visible.
        waitFor(() -> activity.recordingController.snackbar != null
                && activity.recordingController.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).getVisibility() == View.VISIBLE);
        activity.recordingController.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Thread.sleep(300);
        // The second point's 300 m lies between 100 and 250, so any smoothing moves it.
        assertNotEquals(300.0, activity.trackManager.readSegments(file).get(0).get(1).getElevation(), 1e-6);
    }

    @Test
    public void sharesTheTrackFile() throws Exception {
        TrackInfoActivity_ activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(0x7f0a005a));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The space in the file name is percent-encoded in the shared URI.
        assertTrue(send.getData().toString().endsWith("Ridge%20walk.gpx"));
    }

    @Test
    public void downloadsTheMapAroundTheTrack() throws Exception {
        // With the notification permission granted, the menu action can start the download
        // service.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        TrackInfoActivity_ activity = open();
        // The download needs the screen's snapshot, which is set only after the screen has opened.
        waitFor(() -> activity.snapshot != null);
        activity.onOptionsItemSelected(new RoboMenuItem(0x7f0a005c));
        idle();
        Intent service = shadowOf(app).getNextStartedService();
        // The failure message carries the snackbar text and snapshot zoom, to show why no service
        // started.
        assertNotNull(snackText(activity) + " " + activity.snapshot.getZoom(), service);
        assertEquals(SnapshotService_.class.getName(), service.getComponent().getClassName());

        // the service fetches the area and saves it as a track's area, drawn dotted on the cache screen
        storage.SnapshotRepository.instance = null;
        SnapshotManager.state.set(SnapshotManager.SnapshotState.IDLE);
        // Runs the service directly with the intent the activity started.
        Robolectric.buildService(SnapshotService_.class, service).create().startCommand(0, 1);
        // Done when the manager is idle again and at least one snapshot has been saved.
        waitFor(() -> SnapshotManager.state.get() == SnapshotManager.SnapshotState.IDLE
                && !storage.SnapshotRepository.getInstance(app).getSnapshots().isEmpty());
        assertTrue(storage.SnapshotRepository.getInstance(app).getSnapshots().get(0).isTrack());
    }

    @Test
    public void reversesTheTrack() throws Exception {
        TrackInfoActivity_ activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(0x7f0a0055));
        // read while the file is rewritten, the track may come back empty
        waitFor(() -> {
            List<List<LatLngEle>> segments = activity.trackManager.readSegments(file);
            return !segments.isEmpty() && !segments.get(0).isEmpty() && segments.get(0).get(0).getElevation() == 400.0;
        });
        // The screen reloads the reversed track; its first entry point then carries the old last
        // elevation, 400 m.
        waitFor(() -> activity.entryPoints.size() == 4);
        assertEquals(400.0, activity.entryPoints.values().iterator().next().getElevation(), 1e-6);
    }

    @Test
    public void homeCloses_backEndsAProgressFirst() throws Exception {
        TrackInfoActivity_ activity = open();
        // A progress snackbar gives back something to end.
        activity.recordingController.showIndefinite(0x7f1300f2, activity.contentView);
        // Back only dismisses the progress and leaves the activity open; the home item is what
        // finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(activity.recordingController.snackbar);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
