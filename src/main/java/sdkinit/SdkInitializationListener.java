/*
 * Called by the AppLovin SDK once it has started. It records the configuration and posts exactly
 * one of two advertising events on the app's event bus.
 */
package sdkinit;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import app.events.EventBusHelper;

import ads.SdkManager;
import events.AdvertisingEvent;

/**
 * Told when the ad SDK has started. Keeps the SDK's configuration on the manager, which the banners
 * wait for before they load. Where the consent dialog applies and the user has not answered it yet,
 * the map screen is asked to show it; otherwise the waiting banners are told the SDK is ready.
 */
public final class SdkInitializationListener implements AppLovinSdk.SdkInitializationListener {
    public final SdkManager manager;

    public SdkInitializationListener(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // The configuration is stored before either event is posted, so any subscriber to either
        // event finds it already set.
        manager.configuration = configuration;
        // The consent event is posted only when the dialog applies and no answer is stored. A
        // stored answer gives INITIALIZED even where the dialog applies.
        if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES
                && !AppLovinPrivacySettings.isUserConsentSet(manager.context)) {
            EventBusHelper.post(AdvertisingEvent.SHOW_CONSENT);
        } else {
            EventBusHelper.post(AdvertisingEvent.INITIALIZED);
        }
    }
}
