package nz.co.lanmefen.topo.marker.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MarkersActivityTest {

    @Before
    public void freshStores() {
        DatabaseHelper.instance = null;
        TagMarkerStore.instance = null;
    }

    private static Marker marker(String name, double lat, double lng) {
        Marker marker = new Marker();
        marker.setName(name);
        marker.setLatitude(lat);
        marker.setLongitude(lng);
        marker.setVisible(true);
        return marker;
    }

    @Test
    public void showsTagLevelsFiltersAndReturnsThePickedMarker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TagMarkerStore tags = TagMarkerStore.getInstance(app);
        Tag huts = new Tag();
        huts.setId("1");
        huts.setName("Huts");
        tags.tags.add(huts);
        Marker hut = marker("Mueller Hut", -43.7214, 170.0657);
        hut.setTag(huts.skeleton());
        tags.markerStore.markers.add(hut);
        tags.markerStore.markers.add(marker("Summit", -41.29, 174.78));

        MarkersActivity_ activity = Robolectric.buildActivity(MarkersActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(2131362170);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((Marker) list.getItemAtPosition(0)).isTag());

        // Enter the tag, then go back up to the root.
        shadowOf(list).performItemClick(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mueller Hut", ((Marker) list.getItemAtPosition(0)).getName());
        activity.onBackPressed();
        assertEquals(2, list.getAdapter().getCount());

        // Filter by text: the filter works off the main thread and publishes on it.
        activity.searchView.setQuery("summit", false);
        for (int i = 0; i < 200 && list.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Summit", ((Marker) list.getItemAtPosition(0)).getName());

        // Picking a marker returns its key to the map.
        shadowOf(list).performItemClick(0);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadow.getResultCode());
        assertEquals("-41.290000,174.780000", shadow.getResultIntent().getStringExtra("selected"));
    }
}
