/*
 * Checks the location readout panel. After onFinishInflate its text fields are bound to the views
 * with the matching ids, and fixes posted on the event bus reach its speed tracker, which keeps
 * only the newest five.
 */
package app.mapmarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import app.events.EventBusHelper;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.view.LocationHud_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationPanelTest {

    @Test
    public void panelBindsItsReadoutsAndKeepsTheLatestFixes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationHud_ panel = new LocationHud_(activity, null);
        // Runs before the checks below, which expect this call to have bound the readout fields.
        panel.onFinishInflate();

        assertSame(panel.findViewById(R.id.coordinates), panel.coordinatesText);
        assertSame(panel.findViewById(R.id.speed), panel.speedText);
        assertSame(panel.findViewById(R.id.bearing), panel.bearingText);
        assertSame(panel.findViewById(R.id.altitude), panel.altitudeText);

        // The speed is averaged over the latest fixes when a fix reports none: the panel's
        // tracker keeps the last five from the bus.
        for (int i = 0; i < 7; i++) {
            Location fix = new Location("gps");
            // The times run 0, 1000, …, 6000 ms, so each fix can be told apart by its time.
            fix.setTime(i * 1000L);
            EventBusHelper.post(fix);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, panel.speedTracker.locations.size());
        // Seven fixes against a cap of five drop the first two, which leaves the 2000 ms fix as
        // the oldest.
        assertEquals(2000L, panel.speedTracker.locations.getFirst().getTime());
    }
}
