/*
 * Checks CompassView_'s rotation. A real SupportMapFragment is attached so a GoogleMap exists, its
 * camera is turned to bearing 90, and the compass is drawn once so its matrix reflects that
 * bearing. The bitmap's north tip is then mapped through the matrix to see where it lands.
 */
package app.mapmarker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import nz.co.lanmefen.topo.view.CompassView_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompassViewTest {

    @Test
    public void compassTurnsAgainstTheMapBearing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportMapFragment fragment = SupportMapFragment.newInstance();
        // commitNow attaches the fragment at once, and idling the main looper below delivers the
        // getMapAsync callback.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        map[0].moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(-41, 173), 10, 0, 90)));

        CompassView_ compass = new CompassView_(activity, null);
        // The view is built in code rather than inflated, so onFinishInflate is called by hand, as
        // inflation would call it, before compassBitmap is used.
        compass.onFinishInflate();
        compass.map = map[0];
        // The view is laid out at twice the bitmap's width on each side and drawn once, which the
        // check relies on to set matrix. For example, a 40-pixel-wide bitmap gives an 80 × 80
        // view, and the tip at (20, 0) must map to (0, 40).
        int size = 2 * compass.compassBitmap.getWidth();
        compass.layout(0, 0, size, size);
        compass.draw(new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));

        // The bitmap's north tip (top centre) ends up at the left edge: a map turned 90 degrees
        // clockwise turns the compass 90 degrees back.
        float[] north = {compass.compassBitmap.getWidth() / 2f, 0};
        compass.matrix.mapPoints(north);
        assertEquals(0, north[0], 0.5);
        assertEquals(size / 2f, north[1], 0.5);
    }
}
