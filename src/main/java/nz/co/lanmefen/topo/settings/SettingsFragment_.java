/*
 * Preference fragment built on SettingsFragment. onCreate fills the inherited helpers while its
 * injector is the global ActivityInjector.current, then loads R.xml.preferences. The
 * addPreferencesFromResource override looks up preferences by key, attaches click and change
 * handlers, and removes entries that do not fit the OS version, storage volumes, consent state or
 * subscription. It then requests app update information. rootView holds the view from onCreateView
 * to onDestroyView, so findView works only in that window. refresh defers the superclass refresh
 * by posting it through MainThread.
 */
package nz.co.lanmefen.topo.settings;

import app.playcore.DependencyProvider;
import app.update.AppUpdateInfoSource;
import app.update.ArrayListFactory;
import app.update.LocationSettingsCall;
import app.update.ProxyBillingResultCallback;

import prefs.PreferenceRefresher;
import prefs.SettingsFragment;
import prefs.UpdateInfoListener;

import storage.SnapshotRepository;

import app.billing.ConnectivityMonitor;

import app.data.SharedElevationClient;

import app.location.ActivityInjector;

import app.track.TrackManager;

import background.MainThread;

import ads.SdkManager;

import views.ViewFinder;

import nz.co.lanmefen.topo.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.safedk.android.utils.Logger;

import java.io.File;

import nz.co.lanmefen.topo.cache.CacheActivity_;

public final class SettingsFragment_ extends SettingsFragment implements ViewFinder {
  /**
   * Global only during onCreate; notified once the fragment's view has been created.
   */
  public final ActivityInjector viewInjector = new ActivityInjector(3);

  /**
   * Set in onCreateView and cleared in onDestroyView; findView searches it.
   */
  public View rootView;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    ActivityInjector outerInjector = ActivityInjector.current;
    ActivityInjector.current = viewInjector;
    getActivity().getSharedPreferences("Preferences", 0);
    elevationClient = SharedElevationClient.getInstance(getActivity());
    trackManager = TrackManager.getInstance(getActivity());
    snapshotRepository = SnapshotRepository.getInstance(getActivity());
    sdkComponents = SdkManager.getInstance(getActivity());
    connectivity = ConnectivityMonitor.getInstance(getActivity());
    // Helpers are set before super.onCreate and before preferences load, because the override
    // below reads sdkComponents and connectivity and its handlers use trackManager.
    super.onCreate(savedInstanceState);
    // Loading here runs the override below, which wires handlers and prunes the screen.
    addPreferencesFromResource(R.xml.preferences);
    ActivityInjector.current = outerInjector;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    return this.rootView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notified only after the view exists, so findView can resolve ids.
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    rootView = null;
  }

  @Override
  public final <T extends View> T findView(int id) {
    // Null before onCreateView and after onDestroyView, so lookups then return null.
    if (rootView == null)
      return null;
    return rootView.findViewById(id);
  }

  @Override
  public final void addPreferencesFromResource(int preferencesResId) {
    super.addPreferencesFromResource(preferencesResId);
    // Preferences are found by key string; a key missing from the XML gives null, which the
    // listener blocks below check.
    cachePreference = (Preference) findPreference(getString(R.string.pref_key_offline_maps));
    storagePreference = (Preference) findPreference(getString(R.string.pref_key_storage));
    findPreference(getString(R.string.pref_key_share));
    findPreference(getString(R.string.pref_key_rate));
    adPreference = (Preference) findPreference(getString(R.string.pref_key_ad_settings));
    trackingPreference = (Preference) findPreference(getString(R.string.pref_key_tracking));
    findPreference(getString(R.string.pref_key_signin));
    exitPreference = (Preference) findPreference(getString(R.string.pref_key_exit));
    permissionPreference = (Preference) findPreference(getString(R.string.pref_key_permissions));
    consentSwitch = (SwitchPreference) findPreference(getString(R.string.pref_key_consent));
    versionPreference = (Preference) findPreference(getString(R.string.pref_key_version));
    if (storagePreference != null) {
      storagePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
          // A new storage location clears the active track file and tracks directory. It then
          // posts a PreferenceRefresher so the refresh runs after this callback; returning true
          // accepts the new value.
          SettingsFragment_.this.trackManager.setActiveFile(null);
          SettingsFragment_.this.trackManager.setTracksDirectory(null);
          new Handler().post(new PreferenceRefresher(SettingsFragment_.this, 0));
          return true;
        }
      });
    }
    if (cachePreference != null) {
      cachePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          // Opens CacheActivity_; with an attached activity it starts for result with request code
          // -1.
          Activity activity = getActivity();
          Intent intent = new Intent(activity, CacheActivity_.class);
          if (activity != null) {
            safeStartActivityForResult(activity, intent, -1, null);
          } else {
            safeStartActivity(activity, intent);
          }
          return true;
        }

        // Logs the call, skips a null intent, and otherwise starts the activity from the context.
        public void safeStartActivity(Context context, Intent intent) {
          Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
          if (intent == null) {
            return;
          }
          context.startActivity(intent);
        }

        // Logs the call, skips a null intent, and otherwise starts for result with the given code
        // and options.
        public void safeStartActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
          Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
          if (intent == null) {
            return;
          }
          activity.startActivityForResult(intent, requestCode, options);
        }
      });
    }
    if (exitPreference != null) {
      exitPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          // Reports result -1 (Activity.RESULT_OK) to the caller, then finishes the host activity.
          SettingsFragment_.this.getActivity().setResult(-1);
          SettingsFragment_.this.getActivity().finish();
          return true;
        }
      });
    }
    if (consentSwitch != null) {
      consentSwitch.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          // Pushes the switch's checked state into AppLovinPrivacySettings as user consent, using
          // the SDK manager's context.
          AppLovinPrivacySettings.setHasUserConsent(consentSwitch.isChecked(), sdkComponents.context);
          return true;
        }
      });
    }
    Preference consentInfoPreference = findPreference(getString(R.string.pref_key_consent_info));
    if (consentInfoPreference != null) {
      consentInfoPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          SettingsFragment_.this.showConsentDialog();
          return true;
        }
      });
    }
    if (versionPreference != null) {
      versionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          // A version tap opens the consent dialog only when consentRequired is set.
          if (consentRequired)
            SettingsFragment_.this.showConsentDialog();
          return true;
        }
      });
    }
    // The exit, ad and tracking entries are removed unconditionally.
    getPreferenceScreen().removePreference(exitPreference);
    getPreferenceScreen().removePreference(adPreference);
    getPreferenceScreen().removePreference(trackingPreference);
    // The permission entry is kept only for API levels 30 through 34; for example, 29 or 35
    // removes it.
    if (Build.VERSION.SDK_INT < 30 || Build.VERSION.SDK_INT >= 35)
      getPreferenceScreen().removePreference(permissionPreference);
    // The storage choice only makes sense with a second external storage volume
    File[] externalDirs = ContextCompat.getExternalFilesDirs(getActivity(), null);
    // For example, a single entry, or a second entry that is null because the volume is
    // unavailable, removes the storage entry.
    if (externalDirs.length <= 1 || externalDirs[0] == null || externalDirs[1] == null)
      getPreferenceScreen().removePreference(storagePreference);
    // The consent switch stays only when the SDK configuration exists, its consent dialog state is
    // APPLIES, and the user is not subscribed. It then shows the stored consent; otherwise it is
    // removed.
    if (sdkComponents.configuration != null && sdkComponents.configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES && !connectivity.isSubscribed())
      consentSwitch.setChecked(AppLovinPrivacySettings.hasUserConsent(sdkComponents.context));
    else
      getPreferenceScreen().removePreference(consentSwitch);
    try {
      // The summary becomes versionName plus a trailing space; a NameNotFoundException leaves it
      // unchanged.
      PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
      versionPreference.setSummary(pInfo.versionName + " ");
    } catch (PackageManager.NameNotFoundException e) {
      e.getMessage();
    }
    Context applicationContext = getActivity().getApplicationContext();
    ProxyBillingResultCallback updateClient;
    // Lazily create the shared update client
    synchronized (ArrayListFactory.class) {
      // Locking on ArrayListFactory.class means at most one ProxyBillingResultCallback is created,
      // even with concurrent callers; later calls reuse it.
      if (ArrayListFactory.resultCallback == null) {
        Context appContext = applicationContext.getApplicationContext();
        // Prefers the application context of the given context and falls back to the context
        // itself when that is null.
        LocationSettingsCall module = new LocationSettingsCall(appContext != null ? appContext : applicationContext);
        ArrayListFactory.resultCallback = new ProxyBillingResultCallback(module);
      }
      updateClient = ArrayListFactory.resultCallback;
    }
    ((AppUpdateInfoSource) ((DependencyProvider) updateClient.proxyActivity).provide()).requestUpdateInfo2().addOnSuccessListener(new UpdateInfoListener(SettingsFragment_.this));
  }

  @Override
  public final void refresh() {
    // super.refresh runs later through MainThread.post instead of inside the caller.
    MainThread.post(new Runnable() {
      @Override
      public void run() {
        // Each call posts its own Runnable, so several refresh calls queue several superclass
        // refreshes.
        SettingsFragment_.super.refresh();
      }
    });
  }
}
