/*
 * Checks the elevation chart's marker bubble in a Robolectric activity: refreshContent labels it
 * with an entry's elevation, and drawing relabels it with that entry's distance.
 */
package app.mapmarker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElevationMarkerViewTest {

    @Test
    public void bubbleShowsTheElevationThenTheDistanceAtTheBottom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InflatedElevationMarkerView bubble = InflatedElevationMarkerView.create(activity);

        // The entry's x (2.5) is the distance and its y (1234.4) the elevation; the label shows no
        // decimals, so 1234.4 reads 1234.
        bubble.refreshContent(new Entry(2.5f, 1234.4f), null);
        assertEquals("1234", bubble.valueText.getText().toString());

        // Drawing shows the elevation above the point, then relabels the bubble with the
        // distance for its second drawing at the chart's bottom.
        bubble.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)), 100, 80);
        // The distance shows two decimals, so 2.5 reads 2.50.
        assertEquals("2.50", bubble.valueText.getText().toString());
    }
}
