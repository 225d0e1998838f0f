package nz.co.lanmefen.topo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.cache.CacheActivity_;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void offlineMapsOpensTheCacheScreenAndPreferencesAreSaved() {
        SettingsActivity_ activity = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        SettingsFragment_ settings = (SettingsFragment_) activity.getFragmentManager().findFragmentById(R.id.settings_fragment);
        assertNotNull(settings.versionPreference.getSummary());
        // hidden entries: exit, ad settings, tracking
        assertNull(settings.getPreferenceScreen().findPreference(activity.getString(R.string.pref_key_exit)));

        settings.cachePreference.getOnPreferenceClickListener().onPreferenceClick(settings.cachePreference);
        assertEquals(CacheActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SwitchPreference baseMap = (SwitchPreference) settings.findPreference(activity.getString(R.string.pref_base_map));
        baseMap.setChecked(false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.pref_base_map), true));
    }
}
