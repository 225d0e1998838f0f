/*
 * Lazily creates one SdkManager for the process from the first caller's application context. It
 * fills in the cache manager, helpers and context, then starts AppLovin SDK initialization with
 * MAX mediation and a listener built on the manager. configuration starts as null.
 * ActivityInjector.current is cleared during setup and put back afterwards.
 */
package ads;

import app.location.ActivityInjector;

import app.map2.AppToastHelper;

import cache.CacheManager;

import sdkinit.SdkInitializationListener;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import app.events.EventBusHelper;

public final class SdkManager
        extends SdkComponents {
    public static SdkManager instance;

    public static SdkManager getInstance(Activity activity) {
        if (instance == null) {
            ActivityInjector previousInjector = ActivityInjector.current;
            ActivityInjector.current = null;

            Context appContext = activity.getApplicationContext();

            SdkManager sdkManager = new SdkManager();
            // Stored before setup finishes, so a nested getInstance call made during
            // initialization returns this object instead of building a second one.
            instance = sdkManager;

            sdkManager.cacheManager = new CacheManager(appContext);
            sdkManager.eventBus = EventBusHelper.getInstance(appContext);
            sdkManager.bootstrapper = AppToastHelper.getInstance(appContext);
            sdkManager.context = appContext;

            // Initialize AppLovin SDK.
            AppLovinSdk sdk = AppLovinSdk.getInstance(appContext);

            AppLovinSdkSettings settings = sdk.getSettings();
            // The creative debugger is turned off before initialize is called, so the setting is
            // in place when the SDK starts.
            settings.setCreativeDebuggerEnabled(false);

            // The SDK key comes from a string resource.
            sdk.initialize(AppLovinSdkInitializationConfiguration
                    .builder(sdkManager.context.getString(2131951656), sdkManager.context)
                    .setMediationProvider("max")
                    .build(), new SdkInitializationListener(sdkManager));

            ActivityInjector.current = previousInjector;
        }
        return instance;
    }
}
