/*
 * Runs the app's start-up twice through Launcher.launch with TaskStackShadow in place, and checks
 * that each run's list of started activities includes a MainActivity_, so both a first run and a
 * later run end on the main map.
 */
package nz.co.lanmefen.topo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskStackShadow.class)
public class LauncherTest {

    @Test
    public void reachesTheMainMapOnAFirstAndALaterRun() throws Exception {
        for (int run = 0; run < 2; run++) {
            List<Activity> screens = Launcher.launch();
            boolean main = false;
            for (Activity screen : screens) main |= screen instanceof MainActivity_;
            assertTrue("run " + run + ": " + screens, main);
        }
    }
}
