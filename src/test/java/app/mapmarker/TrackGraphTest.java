/*
 * Tests the elevation graph on the main map's track card end to end. Each test writes a four-point
 * GPX track, makes it active, opens the card from MainActivity_ and waits for the chart and map to
 * be ready. Chart taps and long presses select a point or pin a section, which the map's markers,
 * route and camera follow. A location fix on the event bus places a dot, and the selection
 * survives recreation of the activity.
 */
package app.mapmarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import app.events.EventBusHelper;

import app.map2.FileHelper;
import app.track.TrackManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import nz.co.lanmefen.topo.MainActivity_;
import nz.co.lanmefen.topo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The loaded track's elevation graph on the main map's track card.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackGraphTest {

    // Four points running north-east near Arthur's Pass, about 1.4 km apart.
    private static final double[][] POINTS = {{-42.94, 171.56, 100}, {-42.93, 171.57, 150}, {-42.92, 171.58, 140}, {-42.91, 171.59, 200}};

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper between checks so
     * posted work can run; the test fails if the condition is still false after that.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void loadTrack(boolean withElevation) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Builds a minimal GPX 1.1 document with one track and one segment; each POINTS row gives
        // lat and lon, plus an ele element when withElevation is set.
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\"?><gpx version=\"1.1\"><trk><name>Pass</name><trkseg>");
        for (double[] p : POINTS) {
            gpx.append("<trkpt lat=\"").append(p[0]).append("\" lon=\"").append(p[1]).append("\">");
            if (withElevation) gpx.append("<ele>").append(p[2]).append("</ele>");
            gpx.append("</trkpt>");
        }
        gpx.append("</trkseg></trk></gpx>");
        TrackManager tracks = TrackManager.getInstance(context);
        File file = new File(tracks.getTracksDirectory(), "pass.gpx");
        // The GPX bytes go through FileHelper.writeZipEntry to the file; the track is then made
        // active and loads in the background.
        FileHelper.writeZipEntry(file, new ByteArrayInputStream(gpx.toString().getBytes(StandardCharsets.UTF_8)));
        tracks.setActiveFile(file);
        // Loading counts as done only once the file is active and its segments list holds the
        // single trkseg.
        waitFor(() -> tracks.hasActiveFile() && tracks.segments != null && tracks.segments.size() == 1);
    }

    /** Starts the map and opens the track card, which loads the graph. */
    private static MainActivity_ openGraph(ActivityController<MainActivity_> controller) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity_ activity = controller.get();
        activity.followButton.performClick();
        // The graph needs both its chart data and a map before selections can be tested.
        waitFor(() -> activity.elevationGraph.chartPrepared.get() && activity.elevationGraph.googleMap != null);
        return activity;
    }

    private static GoogleMap map(MainActivity_ activity) {
        GoogleMap[] map = new GoogleMap[1];
        // The callback fires on the main looper, so the array slot is set only after the idle
        // below.
        activity.mapFragment.getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static Entry entry(TrackMapView graph, int index) {
        // Data set 0 holds the profile, with one entry per track point, in order.
        return graph.chart.getData().getDataSetByIndex(0).getEntryForIndex(index);
    }

    private static void touch(LineChart chart, Entry entry, boolean longPress) {
        // Converts the entry's distance and elevation to chart pixels so that the touch lands on
        // that point.
        float x = chart.toPixelX(entry.getX()), y = chart.toPixelY(entry.getY());
        long down = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for one second of looper time before the up event passes the platform's
        // long-press timeout, so the chart sees a long press.
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chart.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trackCardShowsTheProfileAndTheTotals() throws Exception {
        loadTrack(true);
        MainActivity_ activity = openGraph(Robolectric.buildActivity(MainActivity_.class).setup());
        TrackMapView graph = activity.elevationGraph;

        assertEquals(4, graph.chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(200f, entry(graph, 3).getY(), 0.01f);
        String info = graph.infoText.getText().toString();
        // 50 + 60 m up, 10 m down.
        assertTrue(info, info.startsWith("\u25b7") && info.contains("km; \u25b3110") && info.contains("; \u25bd10"));
    }

    @Test
    public void trackWithoutElevationSaysSo() throws Exception {
        loadTrack(false);
        MainActivity_ activity = openGraph(Robolectric.buildActivity(MainActivity_.class).setup());
        String info = activity.elevationGraph.infoText.getText().toString();
        // Without ele elements the totals end with the noElevationData string in brackets.
        assertTrue(info, info.endsWith("(" + activity.getString(R.string.noElevationData) + ")"));
    }

    @Test
    public void selectingAPointMarksItAndTheMapFollows() throws Exception {
        loadTrack(true);
        MainActivity_ activity = openGraph(Robolectric.buildActivity(MainActivity_.class).setup());
        TrackMapView graph = activity.elevationGraph;
        GoogleMap map = map(activity);
        // The camera is first moved far from the track, so following the selection has to move it.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-41.29, 174.78), 12));

        // A plain tap selects a point as the start, shown on the map with startMarker.
        touch(graph.chart, entry(graph, 2), false);
        assertEquals(entry(graph, 2), graph.startEntry);
        assertEquals(new LatLng(-42.92, 171.58), graph.startMarker.getPosition());
        assertTrue(map.getMarkers().contains(graph.startMarker));
        LatLng target = map.getCameraPosition().target;
        assertEquals(-42.92, target.latitude, 1e-6);
        assertEquals(171.58, target.longitude, 1e-6);
        assertTrue(!graph.animating.get());
    }

    @Test
    public void longPressPinsASectionAndTheNextClearsIt() throws Exception {
        loadTrack(true);
        MainActivity_ activity = openGraph(Robolectric.buildActivity(MainActivity_.class).setup());
        TrackMapView graph = activity.elevationGraph;
        GoogleMap map = map(activity);

        // A tap first makes point 0 the start; the long press that follows turns that start into
        // the end of a pinned section.
        touch(graph.chart, entry(graph, 0), false);
        touch(graph.chart, entry(graph, 3), true);
        // The first point is pinned as the end; the pressed one becomes the start.
        assertEquals(entry(graph, 0), graph.endEntry);
        assertEquals(entry(graph, 3), graph.startEntry);
        assertEquals(2, graph.getTrackPointCount());
        assertNotNull(graph.route);
        // The route polyline covers the section from point 0 to point 3, which is all four track
        // points.
        assertEquals(4, graph.route.getPoints().size());
        assertTrue(map.getPolylines().contains(graph.route));
        String info = graph.infoText.getText().toString();
        // A pinned section's totals are in brackets; they are again 110 m up and 10 m down because
        // the section is the whole track.
        assertTrue(info, info.startsWith("(\u25b7") && info.contains("\u25b3110") && info.contains("\u25bd10"));

        // A long press while a section is pinned clears the start, the end, both markers and the
        // route.
        touch(graph.chart, entry(graph, 1), true);
        assertNull(graph.startEntry);
        assertNull(graph.endEntry);
        assertNull(graph.route);
        assertTrue(!map.getMarkers().contains(graph.startMarker) && !map.getMarkers().contains(graph.endMarker));
    }

    @Test
    public void tappingTheMapNearTheTrackPicksTheNearestPoint() throws Exception {
        loadTrack(true);
        MainActivity_ activity = openGraph(Robolectric.buildActivity(MainActivity_.class).setup());
        TrackMapView graph = activity.elevationGraph;
        GoogleMap map = map(activity);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-42.93, 171.57), 14));

        // 14 gives a 300 m radius: a tap 2 km off the track picks nothing.
        map.click(new LatLng(-42.93, 171.60));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(graph.startEntry);

        // This tap is about 58 m from point 1 (55 m south, 16 m east), well within 300 m, so entry
        // 1 becomes the start.
        map.click(new LatLng(-42.9305, 171.5702));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(entry(graph, 1), graph.startEntry);
    }

    @Test
    public void locationOnTheTrackShowsTheDot() throws Exception {
        loadTrack(true);
        MainActivity_ activity = openGraph(Robolectric.buildActivity(MainActivity_.class).setup());
        TrackMapView graph = activity.elevationGraph;
        // A start is selected first, so the totals measure from the dot back to it.
        touch(graph.chart, entry(graph, 0), false);

        Location fix = new Location("gps");
        fix.setLatitude(-42.9201);
        fix.setLongitude(171.5801);
        EventBusHelper.post(fix);
        // Data set 2 holds the location dot; here it snaps to entry 2, the track point about 14 m
        // from the fix.
        waitFor(() -> graph.chart.getData().getDataSetByIndex(2).getEntryCount() == 1
                && graph.chart.getData().getDataSetByIndex(2).getEntryForIndex(0) == entry(graph, 2));
        // From here back to the selected start: up 10 m to the 150 m point, then down 50 m.
        String info = graph.infoText.getText().toString();
        assertTrue(info, info.startsWith("(\u2b24 \u25b7") && info.contains("\u25b310 m; \u25bd50 m"));

        // A fix far from the track leaves the dot where it was.
        fix.setLatitude(-41.29);
        EventBusHelper.post(fix);
        // When the dot should stay put there is no condition to wait for, so a fixed pause
        // followed by an idle gives any update a chance to run.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(entry(graph, 2), graph.chart.getData().getDataSetByIndex(2).getEntryForIndex(0));
    }

    @Test
    public void selectionIsKeptAcrossRotation() throws Exception {
        loadTrack(true);
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ activity = openGraph(controller);
        touch(activity.elevationGraph.chart, entry(activity.elevationGraph, 2), false);
        // After recreation the start is compared by its x rather than by identity.
        float x = activity.elevationGraph.startEntry.getX();

        // recreate destroys and rebuilds the activity through the configuration-change path, as a
        // rotation does.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TrackMapView graph = controller.get().elevationGraph;
        waitFor(() -> graph.chartPrepared.get() && graph.startEntry != null);
        assertEquals(x, graph.startEntry.getX(), 1e-6f);
        assertNotNull(graph.startMarker);
    }
}
