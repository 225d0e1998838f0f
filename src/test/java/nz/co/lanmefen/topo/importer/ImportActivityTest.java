/*
 * Tests opening a GPX file handed in by another app, using the static helpers of
 * TracksActivityTest to start screens, build content URIs and poll. The import screen always hands
 * on to the map screen. The map screen then opens either the tracks list or the markers screen,
 * depending on what the file holds. Each test follows this chain through handIn before checking
 * the data on the destination screen.
 */
package nz.co.lanmefen.topo.importer;

import static nz.co.lanmefen.topo.track.list.TracksActivityTest.app;
import static nz.co.lanmefen.topo.track.list.TracksActivityTest.content;
import static nz.co.lanmefen.topo.track.list.TracksActivityTest.gpx;
import static nz.co.lanmefen.topo.track.list.TracksActivityTest.start;
import static nz.co.lanmefen.topo.track.list.TracksActivityTest.tracks;
import static nz.co.lanmefen.topo.track.list.TracksActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;

import java.io.File;
import java.nio.charset.StandardCharsets;

import nz.co.lanmefen.topo.MainActivity_;
import nz.co.lanmefen.topo.marker.list.MarkersActivity_;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.list.TracksActivityTest;
import nz.co.lanmefen.topo.track.list.TracksActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A file another app hands in: a track goes through the map into the local tracks, waypoints
 * into the markers.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportActivityTest {

    @Before
    public void before() {
        // Setup and teardown both come from TracksActivityTest, so these tests share its handling
        // of singletons and of screens started through start.
        TracksActivityTest.forgetSingletons();
    }

    @After
    public void after() {
        TracksActivityTest.stopScreens();
    }


    /** Starts the import screen as the system does for a VIEW intent, and follows what it opens. */
    private static Intent handIn(Uri uri) throws Exception {
        // The intent names ImportActivity_ explicitly as well as carrying ACTION_VIEW and the URI,
        // so no intent resolution is involved.
        Intent view = new Intent(Intent.ACTION_VIEW, uri, app(), ImportActivity_.class);
        ImportActivity_ importer = start(ImportActivity_.class, view);
        // waitFor polls until the importer has finished; only then is the intent it forwarded
        // available.
        waitFor(importer::isFinishing);
        Intent main = shadowOf(importer).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        // The map screen is started with exactly the intent the importer sent, and whatever it
        // starts next is returned to the caller.
        MainActivity_ map = start(MainActivity_.class, main);
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void aTrackFileOpensInTheLocalTracks() throws Exception {
        // The file name given to content comes back both as the "name" extra and as the name of
        // the imported file under tracks().
        Intent list = handIn(content("Ridge walk.gpx", gpx(-41.0, "").getBytes(StandardCharsets.UTF_8)));
        assertEquals(TracksActivity_.class.getName(), list.getComponent().getClassName());
        assertEquals("Ridge walk.gpx", list.getStringExtra("name"));
        TracksActivity_ tracks = start(TracksActivity_.class, list);
        File imported = new File(tracks(), "Ridge walk.gpx");
        // The adapter is filled later, so the wait covers both its creation and the file appearing
        // in it.
        waitFor(() -> tracks.adapter != null && tracks.adapter.files.contains(imported));
        // readSegments on the imported file gives a first segment of 2 points.
        assertEquals(2, tracks.fileManager.readSegments(imported).get(0).size());
    }

    @Test
    public void aFileOfWaypointsOpensOnTheMarkersScreen() throws Exception {
        // The marker store instances are cleared so the markers screen starts from an empty store.
        DatabaseHelper.instance = null;
        TagMarkerStore.instance = null;
        // A GPX file holding only a waypoint, with no track, is what sends the map to the markers
        // screen.
        String waypoints = "<?xml version=\"1.0\"?><gpx version=\"1.1\">"
                + "<wpt lat=\"-41.05\" lon=\"174.05\"><name>Hut</name></wpt></gpx>";
        Intent markers = handIn(content("huts.gpx", waypoints.getBytes(StandardCharsets.UTF_8)));
        assertEquals(MarkersActivity_.class.getName(), markers.getComponent().getClassName());
        MarkersActivity_ screen = start(MarkersActivity_.class, markers);
        // Polls until a marker named Hut appears; the store's list is scanned as plain Objects and
        // cast to Marker.
        waitFor(() -> {
            for (Object marker : screen.markerStore.markers) {
                if ("Hut".equals(((Marker) marker).getName())) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(screen.markerStore.markers.size() >= 1);
    }
}
