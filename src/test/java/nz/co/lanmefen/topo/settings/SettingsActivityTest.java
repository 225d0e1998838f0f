/*
 * Opens the settings screen with Robolectric and checks that its entries act: rows start other
 * screens, switches are written to the default shared preferences, and some switches change what
 * other screens show or where files go. open builds the activity and returns its fragment; tap
 * clicks a row through the ListView as a user would. Tests that depend on a singleton
 * (DatabaseHelper, TrackManager, SharedElevationClient, SdkManager) reset it first so it is built
 * again for that test. SdCard is a shadow, turned on only for the storage test, that gives the
 * device a second external files folder.
 */
package nz.co.lanmefen.topo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

import ads.SdkManager;
import app.billing.ConnectivityMonitor;
import app.data.SharedElevationClient;
import app.marker.store.DatabaseHelper;
import app.track.TrackManager;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.cache.CacheActivity_;
import nz.co.lanmefen.topo.marker.edit.MarkerActivity_;
import nz.co.lanmefen.topo.marker.model.Marker;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsFragment_ open() {
        SettingsActivity_ activity = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        // Idling lets work queued while the activity is created finish, so the preference rows
        // exist before the fragment is used.
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment_) activity.getFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    /** Taps the row with this title, as a user does. */
    private static void tap(SettingsFragment_ settings, int title) {
        // Walks the list adapter for the first Preference row whose title equals the string,
        // clicks that row's view and idles the looper; no match fails the test with the missing
        // title.
        ListView list = settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Preference && settings.getString(title).equals(String.valueOf(((Preference) row).getTitle()))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + settings.getString(title));
    }

    /** A phone with an SD card: a second external files folder beside the one Robolectric gives. */
    @Implements(className = "android.app.ContextImpl")
    public static class SdCard extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The card folder is "sd" beside the usual external folder, created so it exists; the
            // usual folder stays first, so index 1 is the card.
            File sd = new File(getExternalFilesDir(type).getParentFile(), "sd");
            sd.mkdirs();
            return new File[] {getExternalFilesDir(type), sd};
        }
    }

    @Test
    public void offlineMapsOpensTheCacheScreenAndPreferencesAreSaved() {
        SettingsFragment_ settings = open();
        SettingsActivity_ activity = (SettingsActivity_) settings.getActivity();
        assertEquals("1.0 ", settings.versionPreference.getSummary().toString());
        // hidden entries: exit, ad settings, tracking; storage with a single volume
        assertNull(settings.getPreferenceScreen().findPreference(activity.getString(R.string.pref_key_exit)));
        // With Robolectric's single volume the storage entry is removed; the SdCard test supplies
        // a second volume so it shows.
        assertNull(settings.getPreferenceScreen().findPreference(activity.getString(R.string.pref_key_storage)));

        // Calling the click listener directly stands for a tap, and the cache screen is recorded
        // as the next started activity.
        settings.cachePreference.getOnPreferenceClickListener().onPreferenceClick(settings.cachePreference);
        assertEquals(CacheActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Each switch is flipped and its key read back with the old value as default, so a key
        // that was never written also fails the check.
        for (int key : new int[] {R.string.pref_base_map, R.string.pref_snap_zoom, R.string.pref_alt_topo}) {
            SwitchPreference entry = (SwitchPreference) settings.findPreference(activity.getString(key));
            boolean was = entry.isChecked();
            entry.setChecked(!was);
            assertEquals(!was, PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean(activity.getString(key), was));
        }
    }

    @Test
    public void aSwitchTurnedOnInSettingsReachesItsScreen() {
        // The helper is reset so its marker list starts empty and holds only this marker.
        DatabaseHelper.instance = null;
        Marker hut = new Marker();
        hut.setName("Hut");
        hut.setLatitude(-43.72);
        hut.setLongitude(170.07);
        hut.setElevation(100.0);
        SettingsFragment_ settings = open();
        // The marker is added to the helper's list so the editor can find it by its key.
        DatabaseHelper.getInstance(settings.getActivity()).markers.add(hut);
        tap(settings, R.string.pref_imperial_units_elevation_title);

        MarkerActivity_ editor = Robolectric.buildActivity(MarkerActivity_.class,
                new Intent(settings.getActivity(), MarkerActivity_.class).putExtra("key", hut.getKey())).setup().get();
        // 100 m is 100 / 0.3048 = 328.08 ft, which the editor shows as "328" once imperial
        // elevation is on.
        assertEquals("328", ((EditText) editor.findViewById(2131362051)).getText().toString());
    }

    @Test
    @Config(shadows = SdCard.class)
    public void storageSwitchMovesTheTracksFolderEachTime() {
        // Both singletons are reset so the fragment's trackManager is built under the SdCard
        // shadow.
        TrackManager.instance = null;
        SharedElevationClient.instance = null;
        SettingsFragment_ settings = open();
        File sd = ContextCompat.getExternalFilesDirs(settings.getActivity(), null)[1];
        // The first tap moves tracks to the card folder, the second moves them back into the app's
        // internal files folder.
        tap(settings, R.string.pref_storage);
        assertEquals(new File(sd, "tracks"), settings.trackManager.tracksDir);
        tap(settings, R.string.pref_storage);
        assertEquals(new File(settings.getActivity().getFilesDir(), "tracks"), settings.trackManager.tracksDir);
    }

    @Test
    public void nonSubscribersGetTheConsentSwitchAndInfo() {
        SdkManager.instance = null;
        open(); // the ad SDK starts and answers that consent applies
        // This second screen is built after the SDK has answered, so its consent entries are
        // present.
        SettingsFragment_ settings = open();
        assertFalse(ConnectivityMonitor.getInstance(settings.getActivity()).isSubscribed());
        assertNotNull(settings.getPreferenceScreen().findPreference(settings.getString(R.string.pref_key_consent)));

        settings.consentSwitch.setChecked(true);
        // The switch is checked and its listener run as a tap would, which stores the consent with
        // AppLovin.
        settings.consentSwitch.getOnPreferenceClickListener().onPreferenceClick(settings.consentSwitch);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(settings.getActivity()));

        settings.findPreference(settings.getString(R.string.pref_key_consent_info)).getOnPreferenceClickListener()
                .onPreferenceClick(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining in the info dialog withdraws consent and unchecks the switch as well.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppLovinPrivacySettings.hasUserConsent(settings.getActivity()));
        assertFalse(settings.consentSwitch.isChecked());
    }

}
