/*
 * Checks that the map scale bar labels itself with the largest round step that fits its width. The
 * label is in kilometres by default and in miles once the imperial units preference is set. The
 * draw helper captures the strings passed to drawText instead of reading pixels.
 */
package app.mapmarker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaleBarViewTest {

    private static List<String> draw(ScaleBarView bar) {
        List<String> texts = new ArrayList<>();
        // The bitmap takes the bar's laid-out size, so layout must come before this call; a zero
        // width or height would make createBitmap throw.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void scaleBarShowsTheLargestStepInMetresOrFeet() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportMapFragment fragment = SupportMapFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        // At zoom 10 and 41 degrees south a pixel spans about 115 m, so 320 px span about 37 km.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-41, 173), 10));

        ScaleBarView bar = new ScaleBarView(activity, null);
        bar.layout(0, 0, 320, 40);
        bar.setMap(map[0], false);
        // Exactly one label is drawn, so the bar draws no other text.
        assertEquals(List.of("20 km"), draw(bar));

        // commit, unlike apply, writes synchronously, so the very next draw sees the imperial
        // setting.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_imperial_units", true).commit();
        // About 121,000 ft: the largest step that fits is 105,600 ft, 20 miles.
        assertEquals(List.of("20 mi"), draw(bar));
    }
}
