/*
 * Checks the marker details card against a real map pin. Binding shows the marker's name, notes,
 * visibility and decimal coordinates. Edits to the name and the visibility box write straight
 * through to the model and the pin, and a long press on the coordinates copies them. A map from a
 * SupportMapFragment is needed first, because the card is bound to a map marker as well as to the
 * model.
 */
package app.mapmarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.view.MarkerInfoView_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkerCardTest {

    @Test
    public void cardShowsTheMarkerTakesEditsAndCopiesTheCoordinates() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportMapFragment fragment = SupportMapFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GoogleMap[] map = new GoogleMap[1];
        // The map arrives through a callback, so it is captured in a one-slot array, which is set
        // only once the looper below has been idled.
        fragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();

        Marker model = new Marker();
        model.setName("Hut");
        model.setNotes("Water tank");
        model.setLatitude(-43.7);
        model.setLongitude(170.09);
        model.setVisible(true);
        com.google.android.gms.maps.model.Marker pin = map[0].addMarker(new MarkerOptions().position(new LatLng(-43.7, 170.09)));

        MarkerInfoView_ card = new MarkerInfoView_(activity, null);
        card.onFinishInflate();
        card.bindMarker(pin, model);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Hut", card.nameField.getText().toString());
        assertEquals("Water tank", card.notesField.getText().toString());
        assertTrue(card.visibleCheckBox.isChecked());
        String coordinates = card.coordinatesText.getText().toString();
        // Only the start is compared, because the shown text may carry more after the decimal form
        // that coordinateSettings produces.
        assertTrue(coordinates, coordinates.startsWith(card.coordinateSettings.toDecimal(-43.7, 170.09)));

        // A typed name goes to the model, which commitChanges saves when another marker is bound.
        card.nameField.setText("Mueller Hut");
        assertEquals("Mueller Hut", model.getName());
        card.visibleCheckBox.setChecked(false);
        // Unticking the box hides both the saved marker and its pin on the map.
        assertTrue(!model.isVisible() && !pin.isVisible());

        card.coordinatesText.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds exactly the text shown, not a reformatted copy.
        assertEquals(coordinates, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
