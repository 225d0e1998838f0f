// Stand-in for the AppLovin SDK: initialise calls back at once with a configuration computed from the context's consent state.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppLovinSdk {
    public interface SdkInitializationListener { void onSdkInitialized(AppLovinSdkConfiguration configuration); }

    private static AppLovinSdk instance;
    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private AppLovinSdkInitializationConfiguration initConfiguration;

    private AppLovinSdk(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk(context);
        return instance;
    }

    public AppLovinSdkSettings getSettings() { return settings; }

    public boolean isInitialized() { return initConfiguration != null; }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        initConfiguration = configuration;
        Log.i("AppLovinSdk", "initialize key=" + configuration.getSdkKey() + " mediation=" + configuration.getMediationProvider());
        // Takes the dialog state from whether consent was ever stored locally, whereas the real
        // SDK reports it from the user's region.
        AppLovinSdkConfiguration result = new AppLovinSdkConfiguration(AppLovinPrivacySettings.isUserConsentSet(context)
                ? AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY : AppLovinSdkConfiguration.ConsentDialogState.APPLIES);
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(result));
    }
}
