/*
 * Tests the marker editor, which also edits tags when started with the "tag" extra. Each test
 * starts MarkerActivity_ with an intent, types into fields found by id and saves through
 * onOptionsItemSelected with a RoboMenuItem. A valid save finishes the activity. An invalid field
 * leaves it open and sets an error on that field's TextInputLayout. Stores are reached through
 * DatabaseHelper and TagMarkerStore, whose static instances are cleared before each test and again
 * partway through to read back what was stored.
 */
package nz.co.lanmefen.topo.marker.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.textfield.TextInputLayout;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MarkerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStores() {
        // Clearing both static instances keeps markers and tags from one test out of the next.
        DatabaseHelper.instance = null;
        TagMarkerStore.instance = null;
    }

    private MarkerActivity_ start(Intent intent) {
        // setup runs the activity through create, start and resume and makes it visible, so its
        // fields and map fragment exist before the test types.
        return Robolectric.buildActivity(MarkerActivity_.class, intent).setup().get();
    }

    private static void type(MarkerActivity_ activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void savesANewMarkerAndKeepsItInTheStore() {
        MarkerActivity_ activity = start(new Intent(app, MarkerActivity_.class));
        type(activity, 2131362240, "Camp");
        // The latitude is typed with a comma, and the saved -43.5 shows that a comma decimal is
        // accepted.
        type(activity, 2131362139, "-43,5");
        type(activity, 2131362158, "172.6");
        type(activity, 2131362051, "120");
        activity.onOptionsItemSelected(new RoboMenuItem(2131361878));

        assertTrue(activity.isFinishing());
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(activity).getResultCode());
        // With the instance dropped, getInstance reads the marker back from storage rather than
        // from the list the activity added to.
        DatabaseHelper.instance = null;
        Marker saved = DatabaseHelper.getInstance(app).markers.get(0);
        assertEquals("Camp", saved.getName());
        assertEquals(-43.5, saved.getLatitude(), 1e-9);
        assertEquals(120.0, saved.getElevation(), 1e-9);
        assertTrue(saved.isVisible());
        // The key is the position with six decimals each, latitude first, joined by a comma.
        assertEquals("-43.500000,172.600000", saved.getKey());
    }

    @Test
    public void refusesALatitudeOutOfRange() {
        MarkerActivity_ activity = start(new Intent(app, MarkerActivity_.class));
        type(activity, 2131362240, "Nowhere");
        // 95 is beyond the ±90 latitude range, so the save is refused and nothing is stored.
        type(activity, 2131362139, "95");
        type(activity, 2131362158, "172.6");
        activity.onOptionsItemSelected(new RoboMenuItem(2131361878));

        assertFalse(activity.isFinishing());
        assertEquals(app.getString(2131951798), ((TextInputLayout) activity.findViewById(2131362140)).getError().toString());
        assertTrue(DatabaseHelper.getInstance(app).markers.isEmpty());
    }

    @Test
    public void tagEditorCreatesThenRenamesATag() {
        // With "tag" and no "key", the editor creates a new tag from the name field.
        MarkerActivity_ activity = start(new Intent(app, MarkerActivity_.class).putExtra("tag", Boolean.TRUE));
        type(activity, 2131362240, "Huts");
        activity.onOptionsItemSelected(new RoboMenuItem(2131361878));
        assertTrue(activity.isFinishing());
        Tag tag = TagMarkerStore.getInstance(app).tags.get(0);
        assertEquals("Huts", tag.getName());

        // Passing the tag's id as "key" opens that tag for editing, so its name is filled in.
        activity = start(new Intent(app, MarkerActivity_.class).putExtra("tag", Boolean.TRUE).putExtra("key", tag.getId()));
        assertEquals("Huts", ((EditText) activity.findViewById(2131362240)).getText().toString());
        type(activity, 2131362240, "Backcountry huts");
        activity.onOptionsItemSelected(new RoboMenuItem(2131361878));
        // Dropping the instance makes the rename check run against the stored tag.
        TagMarkerStore.instance = null;
        assertEquals("Backcountry huts", TagMarkerStore.getInstance(app).findTag(tag.getId()).getName());
    }

    @Test
    public void elevationInFeetAndALongitudeOutOfRange() {
        // The boolean preference under this key is set before the editor starts, and from then on
        // the editor shows and reads elevation in feet.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(2131952154), true).commit();
        Marker hut = new Marker();
        hut.setName("Hut");
        hut.setLatitude(-43.72);
        hut.setLongitude(170.07);
        hut.setElevation(100.0);
        // The marker goes straight into the helper's list, and its key is then passed to open it
        // for editing.
        DatabaseHelper.getInstance(app).markers.add(hut);

        // Editing shows the stored metres in feet; a new value in feet is saved in metres.
        MarkerActivity_ activity = start(new Intent(app, MarkerActivity_.class).putExtra("key", hut.getKey()));
        // 100 m / 0.3048 = 328.08 ft, shown as "328".
        assertEquals("328", ((EditText) activity.findViewById(2131362051)).getText().toString());
        // 181 is beyond the ±180 longitude range, so the save is refused, the error goes on the
        // longitude layout and the editor stays open.
        type(activity, 2131362158, "181");
        activity.onOptionsItemSelected(new RoboMenuItem(2131361878));
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(2131951799), ((TextInputLayout) activity.findViewById(2131362159)).getError().toString());

        type(activity, 2131362158, "170.08");
        // 1000 ft × 0.3048 = 304.8 m is stored; the asserts read the same hut object, so the
        // editor changed it in place.
        type(activity, 2131362051, "1000");
        activity.onOptionsItemSelected(new RoboMenuItem(2131361878));
        assertTrue(activity.isFinishing());
        assertEquals(304.8, hut.getElevation(), 0.01);
        assertEquals(170.08, hut.getLongitude(), 1e-9);
    }

    @Test
    public void comingBackToTheEditorKeepsOnePinAndOneTileLayer() {
        Marker hut = new Marker();
        hut.setLatitude(-43.72);
        hut.setLongitude(170.07);
        DatabaseHelper.getInstance(app).markers.add(hut);
        ActivityController<MarkerActivity_> controller = Robolectric.buildActivity(
                MarkerActivity_.class, new Intent(app, MarkerActivity_.class).putExtra("key", hut.getKey())).setup();
        // A full pause, stop, restart, start and resume cycle sends the editor through its
        // start-up path again; the map must still hold one marker and one tile overlay, not two of
        // each.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        GoogleMap[] map = new GoogleMap[1];
        controller.get().mapFragment.getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(1, map[0].getTileOverlays().size());
    }
}
