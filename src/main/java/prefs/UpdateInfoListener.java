/*
 * Receives the result of an update check. When the offered version code is higher than the
 * installed one, it sets the version entry's summary to the installed version name followed by the
 * update notice.
 */
package prefs;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.OnSuccessListener;

import app.update.AppUpdateInfo;
import nz.co.lanmefen.topo.R;

/**
 * Tells of a newer version under the version entry; with no update it shows nothing.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final SettingsFragment fragment;

    public UpdateInfoListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // The check can finish after the fragment has left its activity or before the entry is
        // found; in either case nothing is changed.
        if (fragment.getActivity() == null || fragment.versionPreference == null) {
            return;
        }
        try {
            PackageInfo installed = fragment.getActivity().getPackageManager()
                    .getPackageInfo(fragment.getActivity().getPackageName(), 0);
            // Compares the numeric version codes: 42 offered over 41 installed sets the summary,
            // while equal or lower codes leave it as it was.
            if (info.availableVersionCode > installed.versionCode) {
                fragment.versionPreference.setSummary(installed.versionName + " "
                        + fragment.getString(R.string.update_available));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
    }
}
