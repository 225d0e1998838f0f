package nz.co.lanmefen.topo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.SdkManager;
import app.billing.ConnectivityMonitor;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.cache.CacheActivity_;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsFragment_ open() {
        SettingsActivity_ activity = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment_) activity.getFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    @Test
    public void offlineMapsOpensTheCacheScreenAndPreferencesAreSaved() {
        SettingsFragment_ settings = open();
        SettingsActivity_ activity = (SettingsActivity_) settings.getActivity();
        assertEquals("1.0 ", settings.versionPreference.getSummary().toString());
        // hidden entries: exit, ad settings, tracking; storage with a single volume
        assertNull(settings.getPreferenceScreen().findPreference(activity.getString(R.string.pref_key_exit)));
        assertNull(settings.getPreferenceScreen().findPreference(activity.getString(R.string.pref_key_storage)));

        settings.cachePreference.getOnPreferenceClickListener().onPreferenceClick(settings.cachePreference);
        assertEquals(CacheActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        for (int key : new int[] {R.string.pref_base_map, R.string.pref_snap_zoom, R.string.pref_alt_topo}) {
            SwitchPreference entry = (SwitchPreference) settings.findPreference(activity.getString(key));
            boolean was = entry.isChecked();
            entry.setChecked(!was);
            assertEquals(!was, PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean(activity.getString(key), was));
        }
    }

    @Test
    public void nonSubscribersGetTheConsentSwitchAndInfo() {
        SdkManager.instance = null;
        open(); // the ad SDK starts and answers that consent applies
        SettingsFragment_ settings = open();
        assertFalse(ConnectivityMonitor.getInstance(settings.getActivity()).isSubscribed());
        assertNotNull(settings.getPreferenceScreen().findPreference(settings.getString(R.string.pref_key_consent)));

        settings.consentSwitch.setChecked(true);
        settings.consentSwitch.getOnPreferenceClickListener().onPreferenceClick(settings.consentSwitch);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(settings.getActivity()));

        settings.findPreference(settings.getString(R.string.pref_key_consent_info)).getOnPreferenceClickListener()
                .onPreferenceClick(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppLovinPrivacySettings.hasUserConsent(settings.getActivity()));
        assertFalse(settings.consentSwitch.isChecked());
    }

}
