/*
 * Holds the settings screen's services and preference entries as fields, which the subclass fills
 * before use. It provides two actions on them. One is a consent dialog whose answer goes to the ad
 * SDK and is mirrored on the consent switch. The other is refresh, which reinitializes the
 * elevation client and resets the tracks directory.
 */
package prefs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.applovin.sdk.AppLovinPrivacySettings;

import ads.SdkManager;
import app.billing.ConnectivityMonitor;
import app.data.SharedElevationClient;
import app.track.TrackManager;
import nz.co.lanmefen.topo.R;
import storage.SnapshotRepository;

/**
 * The settings entries. The subclass finds them and attaches their handlers.
 */
public class SettingsFragment extends PreferenceFragment {
    public SharedElevationClient elevationClient;
    public TrackManager trackManager;
    public SnapshotRepository snapshotRepository;
    public SdkManager sdkComponents;
    public ConnectivityMonitor connectivity;
    public Preference cachePreference;
    public Preference storagePreference;
    public Preference adPreference;
    public Preference trackingPreference;
    public Preference exitPreference;
    public Preference permissionPreference;
    public Preference versionPreference;
    public SwitchPreference consentSwitch;
    public boolean consentRequired;

    /** Asks for ad consent; the answer goes to the ad SDK and to the switch. */
    public void showConsentDialog() {
        // Both buttons go through setConsent, so the SDK and the switch receive the same answer.
        // Cancelling the dialog without pressing a button changes neither of them.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setPositiveButton(R.string.consent_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setConsent(true);
                    }
                })
                .setNegativeButton(R.string.consent_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setConsent(false);
                    }
                })
                .show();
    }

    /**
     * Uses the SDK manager's context, so sdkComponents and consentSwitch must be set before either
     * button is pressed.
     */
    private void setConsent(boolean consent) {
        AppLovinPrivacySettings.setHasUserConsent(consent, sdkComponents.context);
        consentSwitch.setChecked(consent);
    }

    /** After a storage change: the tile cache and the tracks folder move to the chosen volume. */
    public void refresh() {
        // Both fields must be filled by the subclass before refresh runs; the client is
        // reinitialized first, then setTracksDirectory is called with null.
        elevationClient.initialize();
        trackManager.setTracksDirectory(null);
    }
}
