/*
 * Tests the markers screen, whose list shows tags and untagged markers at the root, with a tag row
 * opening its own markers below it. Each test fills TagMarkerStore's tags and markerStore lists
 * directly and starts MarkersActivity_. It then drives the screen through list clicks, menu and
 * action-mode items given as RoboMenuItem ids, and hand-made picker results. Import, export and
 * filtering finish off the main thread, so the tests poll with short sleeps and looper idles until
 * the expected state appears. Request codes 1000, 1001 and 1002 bring the import, export and add
 * results back through onActivityResult.
 */
package nz.co.lanmefen.topo.marker.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;
import nz.co.lanmefen.topo.R;

import org.junit.Before;

import nz.co.lanmefen.topo.track.list.TracksActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import nz.co.lanmefen.topo.marker.edit.MarkerActivity_;

@RunWith(RobolectricTestRunner.class)
public class MarkersActivityTest {

    @Before
    public void freshStores() {
        // Clearing both static store instances keeps markers from one test out of the next.
        DatabaseHelper.instance = null;
        TagMarkerStore.instance = null;
        // The codecs and the file provider keep the application they were first built for.
        TracksActivityTest.forgetSingletons();
    }

    /**
     * Builds a visible marker; as later asserts show, its key is its position with six decimals.
     */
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
        // The marker holds huts.skeleton() as its tag, while the second marker has no tag and
        // stays at the root.
        Marker hut = marker("Mueller Hut", -43.7214, 170.0657);
        hut.setTag(huts.skeleton());
        tags.markerStore.markers.add(hut);
        tags.markerStore.markers.add(marker("Summit", -41.29, 174.78));

        MarkersActivity_ activity = Robolectric.buildActivity(MarkersActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(2131362170);
        // The root holds the Huts tag row first, then the untagged Summit, so 2 rows.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((Marker) list.getItemAtPosition(0)).isTag());

        // Enter the tag, then go back up to the root.
        shadowOf(list).performItemClick(0);
        // Clicking the tag row shows only its one marker; onBackPressed then returns to the root
        // rather than closing the screen.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mueller Hut", ((Marker) list.getItemAtPosition(0)).getName());
        activity.onBackPressed();
        assertEquals(2, list.getAdapter().getCount());

        // Filter by text: the filter works off the main thread and publishes on it.
        activity.searchView.setQuery("summit", false);
        // Lowercase "summit" matches "Summit", so the filter ignores case; the loop polls up to
        // 200 times, 10 ms apart, and stops as soon as one row is left.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Summit", ((Marker) list.getItemAtPosition(0)).getName());

        // Picking a marker returns its key to the map.
        shadowOf(list).performItemClick(0);
        // Clicking the filtered row finishes the screen with RESULT_OK (-1) and the marker's key
        // under "selected".
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadow.getResultCode());
        assertEquals("-41.290000,174.780000", shadow.getResultIntent().getStringExtra("selected"));
    }

    /**
     * Polls done up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so
     * posted results land; on timeout it returns without failing and leaves that to the next
     * assert.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the screen with no extras and idles so the list is filled before the test reads it.
     */
    private static MarkersActivity_ start() {
        MarkersActivity_ activity = Robolectric.buildActivity(MarkersActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String name(ListView list, int position) {
        return ((Marker) list.getItemAtPosition(position)).getName();
    }

    @Test
    public void sortsAddsImportsAndExports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TagMarkerStore tags = TagMarkerStore.getInstance(app);
        tags.markerStore.markers.add(marker("Zed", -41.0, 174.0));
        tags.markerStore.markers.add(marker("Alpha", -42.0, 173.0));
        MarkersActivity_ activity = start();
        ListView list = activity.findViewById(2131362170);
        // With no sort applied the list keeps insertion order, so Zed, added first, leads.
        assertEquals("Zed", name(list, 0));

        // Sort by name, then back to the order they were added.
        activity.onOptionsItemSelected(new RoboMenuItem(2131361874));
        // The sort item toggles: the first press orders by name, and the second restores insertion
        // order.
        assertEquals("Alpha", name(list, 0));
        activity.onOptionsItemSelected(new RoboMenuItem(2131361874));
        assertEquals("Zed", name(list, 0));

        // Add a marker and a tag: the editor opens for a result.
        ShadowActivity shadow = shadowOf(activity);
        // The add item starts MarkerActivity_ for a result with request code 1002; the tag item
        // starts it with the "tag" extra set.
        activity.onOptionsItemSelected(new RoboMenuItem(2131361842));
        ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
        assertEquals(MarkerActivity_.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(1002, add.requestCode);
        activity.onOptionsItemSelected(new RoboMenuItem(2131361886));
        assertEquals(Boolean.TRUE, shadow.getNextStartedActivityForResult().intent.getSerializableExtra("tag"));

        // Import GPX waypoints from the picked document; a known position is skipped.
        activity.onOptionsItemSelected(new RoboMenuItem(2131361862));
        // The test answers the ACTION_OPEN_DOCUMENT picker itself, by registering a stream for a
        // content URI and calling onActivityResult with code 1000 and RESULT_OK.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadow.getNextStartedActivityForResult().intent.getAction());
        Uri gpx = Uri.parse("content://test/in.gpx");
        shadowOf(app.getContentResolver()).registerInputStream(gpx, new ByteArrayInputStream((
                "<?xml version=\"1.0\"?><gpx version=\"1.1\"><wpt lat=\"-43.5\" lon=\"172.6\"><name>Camp</name></wpt>"
                + "<wpt lat=\"-41.0\" lon=\"174.0\"><name>Zed again</name></wpt></gpx>").getBytes(StandardCharsets.UTF_8)));
        // The second waypoint sits at -41.0, 174.0, Zed's position, and is skipped, so the count
        // goes from 2 to 3 with Camp appended last.
        activity.onActivityResult(1000, -1, new Intent().setData(gpx));
        waitFor(() -> tags.markerStore.markers.size() == 3);
        assertEquals("Camp", tags.markerStore.markers.get(2).getName());
        assertEquals(3, list.getAdapter().getCount());
        Uri kmlIn = Uri.parse("content://test/in.kml");
        shadowOf(app.getContentResolver()).registerInputStream(kmlIn, new ByteArrayInputStream((
                "<?xml version=\"1.0\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><Placemark><name>Pass</name><description>Saddle</description>"
                + "<Point><coordinates>171.56,-42.94,920</coordinates></Point></Placemark><Placemark><name>Tarn</name>"
                + "<Point><coordinates>171.57,-42.95</coordinates></Point></Placemark></Document></kml>").getBytes(StandardCharsets.UTF_8)));
        // KML coordinates are longitude, latitude and an optional altitude, so 171.56,-42.94 gives
        // latitude -42.94; both placemarks are added, 3 + 2 = 5, and only Pass has a description
        // to become its notes.
        activity.onActivityResult(1000, -1, new Intent().setData(kmlIn));
        waitFor(() -> tags.markerStore.markers.size() == 5);
        assertEquals("Pass", tags.markerStore.markers.get(3).getName());
        assertEquals(-42.94, tags.markerStore.markers.get(3).getLatitude(), 1e-9);
        assertEquals("Saddle", tags.markerStore.markers.get(3).getNotes());
        assertNull(tags.markerStore.markers.get(4).getNotes());

        // Export all markers as GPX, then as KML once the setting asks for it.
        activity.onOptionsItemSelected(new RoboMenuItem(2131361859));
        // Without the setting, export asks for a GPX document named Markers.gpx; answering with
        // code 1001 and a registered output stream makes the screen write into it.
        assertEquals("Markers.gpx", shadow.getNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TITLE));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Uri doc = Uri.parse("content://test/out.gpx");
        shadowOf(app.getContentResolver()).registerOutputStream(doc, out);
        activity.onActivityResult(1001, -1, new Intent().setData(doc));
        waitFor(() -> out.toString().contains("Camp"));
        assertTrue(out.toString().contains("<gpx"));

        // With the boolean preference under this key set, export switches to KML and to the name
        // Markers.kml.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(2131952149), true).commit();
        activity.onOptionsItemSelected(new RoboMenuItem(2131361859));
        assertEquals("Markers.kml", shadow.getNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TITLE));
        ByteArrayOutputStream kml = new ByteArrayOutputStream();
        Uri kmlDoc = Uri.parse("content://test/out.kml");
        shadowOf(app.getContentResolver()).registerOutputStream(kmlDoc, kml);
        activity.onActivityResult(1001, -1, new Intent().setData(kmlDoc));
        waitFor(() -> kml.toString().contains("Pass"));
        assertTrue(kml.toString(), kml.toString().contains("<kml"));
    }

    @Test
    public void selectionModeSharesMovesColoursAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TagMarkerStore tags = TagMarkerStore.getInstance(app);
        Tag walks = new Tag();
        walks.setId("7");
        walks.setName("Walks");
        tags.tags.add(walks);
        Marker summit = marker("Summit", -41.29, 174.78);
        Marker bay = marker("Bay", -41.3, 174.8);
        tags.markerStore.markers.add(summit);
        tags.markerStore.markers.add(bay);
        MarkersActivity_ activity = start();
        ListView list = activity.findViewById(2131362170);
        ShadowActivity shadow = shadowOf(activity);

        // A long press starts selection mode with that row selected; select all takes every row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertTrue(activity.actionMode != null);
        assertEquals(1, activity.adapter.selectedMarkers.size());
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(2131361880));
        assertEquals(3, activity.adapter.selectedMarkers.size());

        // Share: a GPX file from the cache goes out through the file provider.
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(2131361882));
        // The started intent carries the ACTION_SEND under EXTRA_INTENT, as a chooser does, and
        // the file travels as a content URI.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Colour: the picker's swatch colours the selected markers.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // A fresh long press selects only Summit again, so green reaches it and Bay stays
        // uncoloured.
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(2131361851));
        ShadowDialog.getLatestDialog().findViewById(R.id.colorGreen).performClick();
        assertEquals("green", summit.getColour());
        assertEquals(null, bay.getColour());

        // Move to a tag: the marker leaves the root level for the tag.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // The move dialog lists the tags; picking Walks gives Summit tag id "7", and the root
        // drops to the Walks row and Bay.
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(2131361886));
        AlertDialog move = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Walks", move.getListView().getAdapter().getItem(0).toString());
        shadowOf(move.getListView()).performItemClick(0);
        assertEquals("7", summit.getTag().getId());
        assertEquals(2, list.getAdapter().getCount());

        // Export a selected tag: the file is named after it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // With the Walks tag selected, export proposes Walks.gpx; a result of 0 with no data
        // cancels it, and the action mode is closed before the next step.
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(2131361859));
        assertEquals("Walks.gpx", shadow.getNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TITLE));
        activity.onActivityResult(1001, 0, null);
        activity.actionMode.finish();

        // Delete after confirming: the tag goes and its marker moves up to the root.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // After the confirmation the tag is deleted and its marker moves up, so the root again
        // shows two rows, Summit and Bay.
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(2131361855));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tags.tags.isEmpty());
        assertEquals(null, summit.getTag());
        assertEquals(2, list.getAdapter().getCount());
        // Dropping both instances and reading again shows that the tag removal was stored.
        TagMarkerStore.instance = null;
        DatabaseHelper.instance = null;
        assertTrue(TagMarkerStore.getInstance(app).tags.isEmpty());
    }

    @Test
    public void rowControlsPickAColourHideAndEdit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TagMarkerStore tags = TagMarkerStore.getInstance(app);
        Tag huts = new Tag();
        huts.setId("1");
        huts.setName("Huts");
        huts.setVisible(true);
        tags.tags.add(huts);
        Marker hut = marker("Mueller Hut", -43.7214, 170.0657);
        hut.setTag(huts.skeleton());
        tags.markerStore.markers.add(hut);
        Marker summit = marker("Summit", -41.29, 174.78);
        tags.markerStore.markers.add(summit);
        MarkersActivity_ activity = start();
        ListView list = activity.findViewById(2131362170);
        // Rows are built directly through getView: position 0 is the Huts tag and position 1 is
        // the untagged Summit, because Mueller Hut sits inside the tag.
        View tagRow = list.getAdapter().getView(0, null, list);
        View markerRow = list.getAdapter().getView(1, null, list);

        // The visible checkbox: a tag hides its markers too; a marker only itself.
        ((CheckBox) tagRow.findViewById(2131361973)).performClick();
        // Unchecking the tag's box also hides Mueller Hut inside it, while the marker's box hides
        // only Summit.
        assertFalse(hut.isVisible());
        ((CheckBox) markerRow.findViewById(2131361973)).performClick();
        assertFalse(summit.isVisible());

        // The row icon opens the colour picker for that row.
        markerRow.findViewById(2131362112).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.colorBlue).performClick();
        assertEquals("blue", summit.getColour());

        // The edit button opens the editor with the marker's key, or the tag's id.
        markerRow.findViewById(2131362046).performClick();
        // A marker row's edit button sends the marker's key; a tag row's sends the tag id under
        // "key" plus "tag" set true.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("-41.290000,174.780000", edit.getStringExtra("key"));
        tagRow.findViewById(2131362046).performClick();
        edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("1", edit.getStringExtra("key"));
        assertEquals(Boolean.TRUE, edit.getSerializableExtra("tag"));
    }

    @Test
    public void importsAWaypointFileSharedWithTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri shared = Uri.parse("content://test/shared.gpx");
        shadowOf(app.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(
                "<gpx><wpt lat=\"-45.03\" lon=\"168.66\"><name>Queenstown</name></wpt></gpx>".getBytes(StandardCharsets.UTF_8)));
        // The map passes the file on with the time it was shared; a fresh one is imported.
        Intent intent = new Intent(app, MarkersActivity_.class)
                .putExtra("uri", shared).putExtra("timestamp", System.currentTimeMillis());
        // The store is read after the start, and waitFor gives the background import time to add
        // the single marker.
        MarkersActivity_ activity = Robolectric.buildActivity(MarkersActivity_.class, intent).setup().get();
        TagMarkerStore tags = TagMarkerStore.getInstance(app);
        waitFor(() -> tags.markerStore.markers.size() == 1);
        assertEquals("Queenstown", tags.markerStore.markers.get(0).getName());
        // pendingUri is null once the shared file has been imported.
        assertEquals(null, activity.pendingUri);
    }
}
