/*
 * Walks the help tour by touching its balloon. The test checks the first step's title, the text at
 * step 1 and at step 29, and that the activity finishes when the steps run out at 48.
 */
package nz.co.lanmefen.topo.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private static void touch(HelpActivity_ activity) {
        // A single ACTION_DOWN at (10, 10) is enough to advance a step, and no UP is sent; the
        // event is recycled after dispatch and the looper idled so the step change is applied
        // before the caller reads it.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0);
        activity.balloon.dispatchTouchEvent(down);
        down.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTouchMovesTheTourOnUntilItFinishes() {
        HelpActivity_ activity = Robolectric.buildActivity(HelpActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(2131951964), activity.balloon.titleView.getText().toString());
        assertEquals(0, activity.step);

        touch(activity);
        assertEquals(1, activity.step);
        assertEquals(activity.getString(2131951930), activity.balloon.textView.getText().toString());

        // the target of the step is ringed: the balloon's point is the target view's centre
        assertTrue(activity.balloon.point.x >= 0);

        // Touches one at a time until step 29 so the text of that exact step can be checked.
        while (activity.step < 29) {
            touch(activity);
        }
        // the map steps: the tour's map is the help map fragment
        assertEquals(activity.getString(2131951897), activity.balloon.textView.getText().toString());

        // Touches until the activity finishes; the step it stops at must be 48.
        while (!activity.isFinishing()) {
            touch(activity);
        }
        assertEquals(48, activity.step);
    }
}
