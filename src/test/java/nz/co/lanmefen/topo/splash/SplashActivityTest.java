package nz.co.lanmefen.topo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import nz.co.lanmefen.topo.MainActivity_;
import nz.co.lanmefen.topo.help.HelpActivity_;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunOpensTheMapWithTheTourOnTopThenLaterRunsOpenTheMap() {
        ActivityController<SplashActivity_> first = Robolectric.buildActivity(SplashActivity_.class).setup();
        ShadowActivity shadow = shadowOf(first.get());
        assertEquals(MainActivity_.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(HelpActivity_.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("tutorial", false));

        ActivityController<SplashActivity_> later = Robolectric.buildActivity(SplashActivity_.class).setup();
        Intent started = shadowOf(later.get()).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(later.get()).getNextStartedActivity());
        assertTrue(later.get().isFinishing());
    }
}
