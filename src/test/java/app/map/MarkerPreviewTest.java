/*
 * Opens MarkerActivity_ with no marker and takes its map through getMapAsync. Typing coordinates
 * must add one marker, move the camera to it at zoom 14 and add no tile overlays, and further
 * typing must move that same marker. The main looper is idled after each step so that posted map
 * and text-change work has run.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import nz.co.lanmefen.topo.marker.edit.MarkerActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The marker editor's map preview follows the typed coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkerPreviewTest {

    @Test
    public void typedCoordinatesMoveTheMarker() {
        MarkerActivity_ activity = Robolectric.buildActivity(MarkerActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), MarkerActivity_.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda store the map, since a captured local must be
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        activity.mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        // With no marker yet the preview shows all of New Zealand.
        assertEquals(5f, map[0].getCameraPosition().zoom, 0.01f);
        // Counted now so that a later check can show typing added no overlay.
        int overlays = map[0].getTileOverlays().size();

        ((EditText) activity.findViewById(2131362139)).setText("-43.5");
        ((EditText) activity.findViewById(2131362158)).setText("172.6");
        // By the asserted position, the view given -43.5 holds the latitude and the other holds
        // the longitude. Idling lets the text-change handling run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(-43.5, 172.6), activity.marker.getPosition());
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(new LatLng(-43.5, 172.6), map[0].getCameraPosition().target);
        assertEquals(14f, map[0].getCameraPosition().zoom, 0.01f);
        assertEquals(overlays, map[0].getTileOverlays().size());

        // Typing on moves the one marker.
        ((EditText) activity.findViewById(2131362158)).setText("172.7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(new LatLng(-43.5, 172.7), map[0].getMarkers().get(0).getPosition());
    }
}
