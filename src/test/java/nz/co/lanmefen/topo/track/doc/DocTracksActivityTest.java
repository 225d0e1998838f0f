package nz.co.lanmefen.topo.track.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import app.data.TrackRepositoryImpl;
import app.track.TrackManager;
import app.trackmap.DocTrackRepository;
import app.trackmap.TrackListAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DocTracksActivityTest {

    /**
     * Runs once for the class; the server stays up across tests and is only stopped inside the
     * offline test.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Robolectric clears the main looper between tests. A bus message that it drops leaves the
     * bus's main-thread poster waiting for it, so no later event from a background thread would
     * arrive in this class's next tests.
     */
    @Before
    public void releaseTheBusPoster() throws Exception {
        // Reaches the default bus's private mainThreadPoster and clears its handlerActive flag by
        // reflection; if either field name is absent, getDeclaredField throws and every test fails
        // in setup.
        java.lang.reflect.Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        java.lang.reflect.Field active = HandlerPoster.class.getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.setBoolean(poster.get(EventBus.getDefault()), false);
    }

    /**
     * Polls up to 1000 times at 10 ms, about 10 s, then asserts the condition so a timeout fails
     * the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * getMapAsync delivers through the main looper, so one idle lets the callback fill the
     * one-element array; the result is null if the callback did not run.
     */
    private static GoogleMap map(DocTracksActivity_ activity) {
        GoogleMap[] map = new GoogleMap[1];
        activity.mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * Removes the adapter first so the wait can tell a new result from the previous search: a
     * non-null adapter means the changed text produced a fresh list.
     */
    private static List<DocTrack> search(DocTracksActivity_ activity, String text) throws InterruptedException {
        activity.trackList.setAdapter(null);
        ((EditText) activity.findViewById(R.id.search_text)).setText(text);
        waitFor(() -> activity.trackList.getAdapter() != null);
        return ((TrackListAdapter) activity.trackList.getAdapter()).tracks;
    }

    @Test
    public void showsSearchesSelectsAndSavesADocTrack() throws Exception {
        DocTrackRepository.instance = null;
        TrackRepositoryImpl.instance = null;
        DocTracksActivity_ activity = Robolectric.buildActivity(DocTracksActivity_.class).setup().get();
        // The test expects the server's data to give exactly two tracks, each with its own marker.
        waitFor(() -> activity.markersById != null && activity.markersById.size() == 2);
        GoogleMap map = map(activity);
        assertEquals(2, map.getMarkers().size());
        assertEquals(View.VISIBLE, activity.panel.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // By region, then by name with the macrons and case ignored.
        List<DocTrack> found = search(activity, "waikato");
        assertEquals(1, found.size());
        assertEquals("Pinnacles Walk", found.get(0).getName());
        found = search(activity, "HOOKER valley");
        assertEquals("Hooker Valley Track", found.get(0).getName());

        RecyclerView list = activity.trackList;
        // A RecyclerView creates no child views until measured and laid out; the 1000 by 1000 box
        // gives the first row room to exist and be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selected track is read back from the selected marker's tag, and its route is drawn
        // as one four-point polyline.
        assertEquals("Hooker Valley Track", ((DocTrack) activity.selectedMarker.getTag()).getName());
        assertEquals(View.VISIBLE, activity.detailCard.getVisibility());
        assertEquals(1, map.getPolylines().size());
        assertEquals(4, map.getPolylines().get(0).getPoints().size());

        // Saved into the local tracks, with elevations from the service.
        activity.fab.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TrackManager tracks = TrackManager.getInstance(activity);
        // The file is named after the track with a .gpx suffix in the track manager's folder.
        File saved = new File(tracks.tracksDir, "Hooker Valley Track.gpx");
        // read while the file is written, the track may come back empty: each check reads it once
        List<List<LatLngEle>> read = new java.util.ArrayList<>();
        waitFor(() -> {
            read.clear();
            if (saved.exists()) read.addAll(tracks.readSegments(saved));
            // Done only when one four-point segment is read and its first point has an elevation,
            // which shows the elevation fetch finished before the file was written.
            return read.size() == 1 && read.get(0).size() == 4 && read.get(0).get(0).getElevation() != null;
        });
        List<LatLngEle> points = read.get(0);
        assertEquals(4, points.size());
        // Compared with a 1e-6 tolerance, since the latitude passes through the file as text.
        assertEquals(-43.7193, points.get(0).getLatLng().latitude, 1e-6);

        // A map tap drops the selection and its route.
        map.click(new LatLng(-41, 173));
        assertNull(activity.selectedMarker);
        assertEquals(View.GONE, activity.detailCard.getVisibility());
        assertEquals(0, map.getPolylines().size());
    }

    @Test
    public void offlineTheLoadingMessageGivesWayToTheOfflineOne() throws Exception {
        DocTrackRepository.instance = null;
        TrackRepositoryImpl.instance = null;
        // Stopping the server and clearing the network info together make loading fail with no
        // connection.
        StandInServer.stop();
        try {
            android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
            shadowOf((android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
            DocTracksActivity_ activity = Robolectric.buildActivity(DocTracksActivity_.class).setup().get();
            // The progress bar going away marks the end of the failed load.
            waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
            // loading hid the save button; the failure's message depends on the connection
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertTrue(activity.fab.getVisibility() != View.VISIBLE);
            android.widget.TextView text = activity.snackbarHolder.snackbar.getView()
                    .findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(activity.getString(R.string.error_offline), text.getText().toString());
        } finally {
            // Restarted whatever the outcome, so the class's later tests still reach the server.
            StandInServer.start();
        }
    }

    @Test
    public void aTrackWithNoRegionIsListed() {
        DocTracksActivity_ activity = Robolectric.buildActivity(DocTracksActivity_.class).setup().get();
        // JSON with an asset id and a name but no region field.
        DocTrack track = new json.JsonDecoder().fromJson("{\"assetId\":\"1\",\"name\":\"Unplaced Track\"}", DocTrack.class);
        activity.trackList.setAdapter(new TrackListAdapter(activity, new java.util.ArrayList(List.of(track))));
        RecyclerView list = activity.trackList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // A missing region shows as empty text in the row.
        assertEquals("", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.track_region)).getText().toString());
    }
}
