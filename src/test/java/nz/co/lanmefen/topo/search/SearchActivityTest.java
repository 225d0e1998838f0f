/*
 * Exercises the search screen with Robolectric: text set on searchInput produces rows in
 * resultsList, read back through the ResultsAdapter's items, and choosing a row finishes the
 * activity with the choice in its result intent. Coordinate text in several formats is read back
 * at once, while hut, track, campsite and place searches finish later, so those tests poll with
 * waitFor before reading rows. The server is started once for the whole class before any test
 * runs, and every test builds its own activity.
 */
package nz.co.lanmefen.topo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.geo.ResultsAdapter;
import com.google.android.gms.maps.model.LatLng;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.doc.model.Hut;
import server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper each round so queued work runs;
     * that allows about five seconds. It returns quietly when time runs out, so a condition never
     * met shows up as the next assertion failing, not here.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Rows are of mixed types (LatLng, Hut, DocTrack, Campsite, AutocompletePrediction or
     * Exception), so callers cast the first item to the type they expect.
     */
    private static Object first(SearchActivity_ activity) {
        return ((ResultsAdapter) activity.resultsList.getAdapter()).items.get(0);
    }

    /**
     * Reads the first row straight after setting the text, with no waiting, so it only suits
     * coordinate input whose rows appear at once.
     */
    private static LatLng search(SearchActivity_ activity, String text) {
        ((EditText) activity.findViewById(R.id.searchInput)).setText(text);
        return (LatLng) first(activity);
    }

    @Test
    public void readsCoordinatesInEveryFormat() throws Exception {
        SearchActivity_ activity = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // The NZTM input below needs the EPSG:2193 system, so the test waits until the preferences
        // hold it.
        waitFor(() -> activity.preferences.crsByCode.containsKey("EPSG:2193"));

        LatLng decimal = search(activity, "-41.2865, 174.7762");
        assertEquals(-41.2865, decimal.latitude, 1e-9);
        assertEquals(174.7762, decimal.longitude, 1e-9);
        assertEquals(View.VISIBLE, activity.resultsContainer.getVisibility());

        // Easting and northing converted back to degrees must land within 0.01 of the decimal
        // point above.
        LatLng nztm = search(activity, "E1748735 N5427916");
        assertEquals(-41.2865, nztm.latitude, 0.01);
        assertEquals(174.7762, nztm.longitude, 0.01);

        // The UTM and MGRS texts are expected to name one spot, so the two results must agree to
        // 1e-6 degrees and lie near the points above.
        LatLng utm = search(activity, "60G 314000E 5427000N");
        LatLng mgrs = search(activity, "60G UV 14000 27000");
        assertEquals(utm.latitude, mgrs.latitude, 1e-6);
        assertEquals(utm.longitude, mgrs.longitude, 1e-6);
        assertEquals(-41.29, utm.latitude, 0.05);
        assertEquals(174.78, utm.longitude, 0.05);

        // Worked check: 41 + 17/60 + 11/3600 = 41.2864, negative because of S; 174 + 46/60 +
        // 34/3600 = 174.7761, positive for E.
        LatLng dms = search(activity, "41°17'11\"S 174°46'34\"E");
        assertEquals(-41.2864, dms.latitude, 1e-3);
        assertEquals(174.7761, dms.longitude, 1e-3);

        // Choosing the row hands the coordinates back to the map.
        RecyclerView list = activity.resultsList;
        // A RecyclerView creates no child views until it is measured and laid out, so this makes
        // the first row exist before it is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.click_target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The result carries the last parsed point, the DMS one, under "coordinates".
        assertEquals(dms, shadowOf(activity).getResultIntent().getExtras().get("coordinates"));
    }

    @Test
    public void findsHutsByNameAndPlacesByPrediction() throws Exception {
        SearchActivity_ activity = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // Typing before the hut data has loaded would match nothing, so the test waits for it
        // first.
        waitFor(() -> activity.hutSource.dataSource.huts != null);

        ((EditText) activity.findViewById(R.id.searchInput)).setText("mueller");
        waitFor(() -> activity.resultsList.getAdapter().getItemCount() > 0);
        assertEquals("Mueller Hut", ((Hut) first(activity)).getName());
        assertEquals(View.VISIBLE, activity.resultsContainer.getVisibility());

        ((EditText) activity.findViewById(R.id.searchInput)).setText("Welling");
        waitFor(() -> activity.resultsList.getAdapter().getItemCount() > 0);
        assertEquals("Wellington", ((com.google.android.libraries.places.api.model.AutocompletePrediction) first(activity))
                .getPrimaryText(null).toString());
    }

    @Test
    public void findsTracksAndCampsitesThenCreatesAMarkerFromAPlace() throws Exception {
        SearchActivity_ activity = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // Both sources must be ready, since the searches below are expected to hit a track and
        // then a campsite.
        waitFor(() -> activity.campsiteSource.dataSource.campsites != null && !activity.trackSource.getTracks().isEmpty());

        // DOC tracks come first, then campsites (four letters or more, every word).
        ((EditText) activity.findViewById(R.id.searchInput)).setText("hooker valley");
        waitFor(() -> activity.resultsList.getAdapter().getItemCount() > 0);
        assertEquals("Hooker Valley Track", ((nz.co.lanmefen.topo.track.doc.model.DocTrack) first(activity)).getName());
        ((EditText) activity.findViewById(R.id.searchInput)).setText("white horse");
        waitFor(() -> activity.resultsList.getAdapter().getItemCount() > 0);
        assertEquals("White Horse Hill Campground",
                ((nz.co.lanmefen.topo.marker.doc.model.Campsite) first(activity)).getName());

        // A failed Places search shows its error row above the local hits.
        new app.geo.ErrorRecovery(activity, "white horse").onFailure(new Exception("offline"));
        assertTrue(first(activity) instanceof Exception);
        assertEquals(View.VISIBLE, activity.resultsContainer.getVisibility());

        // The icon of a place row creates a marker there: the place comes back with "create".
        ((EditText) activity.findViewById(R.id.searchInput)).setText("Wellington");
        waitFor(() -> activity.resultsList.getAdapter().getItemCount() > 0);
        RecyclerView list = activity.resultsList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The icon, not the row's click target, is tapped; the result comes back later, so the
        // test waits until the activity finishes.
        list.getChildAt(0).findViewById(R.id.icon_view).performClick();
        waitFor(activity::isFinishing);
        android.os.Bundle extras = shadowOf(activity).getResultIntent().getExtras();
        assertTrue(extras.getBoolean("create"));
        assertEquals("Wellington", ((com.google.android.libraries.places.api.model.Place) extras.get("place")).getName());
    }

    @Test
    public void theBackButtonClosesWithoutAResult() {
        SearchActivity_ activity = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
        // A result code of 0 means no result was set, so the map receives nothing.
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
