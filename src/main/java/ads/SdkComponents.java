/*
 * Holder for the state that SdkManager fills in. configuration stays null until it is set, and
 * BannerAd checks it before loading.
 */
package ads;

import app.map2.AppToastHelper;

import cache.CacheManager;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkConfiguration;
import app.events.EventBusHelper;

public class SdkComponents {

    public AppToastHelper bootstrapper;

    public EventBusHelper eventBus;

    public AppLovinSdkConfiguration configuration;

    public Context context;

    public CacheManager cacheManager;
}
