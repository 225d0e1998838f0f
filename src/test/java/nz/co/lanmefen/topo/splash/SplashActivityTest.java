/*
 * Checks where the splash screen sends the user. Under TaskStackShadow, the first launch starts
 * the main map and then the help tour on top of it, finishes, and records a "tutorial" flag in the
 * "Preferences" file; a second launch in the same test sees the flag and starts only the map. A
 * second test replaces the Play services check with a fixed unavailable result and expects an
 * error dialog, nothing started, and the activity finishing only once the dialog is dismissed.
 */
package nz.co.lanmefen.topo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import nz.co.lanmefen.topo.MainActivity_;
import nz.co.lanmefen.topo.TaskStackShadow;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.help.HelpActivity_;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    @Config(shadows = TaskStackShadow.class)
    public void firstRunOpensTheMapWithTheTourOnTopThenLaterRunsOpenTheMap() {
        ActivityController<SplashActivity_> first = Robolectric.buildActivity(SplashActivity_.class).setup();
        ShadowActivity shadow = shadowOf(first.get());
        // the last started comes first: help on top of the main map
        assertEquals(HelpActivity_.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity_.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        // This flag is what sends the later launch straight to the map, since both launches share
        // the application's preferences within this one test.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("tutorial", false));

        ActivityController<SplashActivity_> later = Robolectric.buildActivity(SplashActivity_.class).setup();
        Intent started = shadowOf(later.get()).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), started.getComponent().getClassName());
        // A null second result shows the tour is not started again once the flag is set.
        assertNull(shadowOf(later.get()).getNextStartedActivity());
        assertTrue(later.get().isFinishing());
    }

    /** A device whose Play services cannot be mended from the store. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowServicesUnavailable {
        /**
         * Replaces the real availability check, so every call returns the same code whatever the
         * device.
         */
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return 16; // API_UNAVAILABLE: not something the store can mend
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the Play services package, without which
     * the shadow above would not apply to GoogleApiAvailability.
     */
    @Test
    @Config(shadows = ShadowServicesUnavailable.class, instrumentedPackages = "com.google.android.gms.common")
    public void missingServicesShowAFailureDialogAndStartNothing() {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The splash must stay open while the dialog is shown; it finishes only after the
        // dismissal below.
        assertTrue(!splash.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.dialog_play_services_error_message),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        // The dismissal's callback runs from the main looper, so the activity is finishing only
        // after idling it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
