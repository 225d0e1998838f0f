package ads;

import app.map2.AppToastHelper;

import cache.CacheManager;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.measurement.internal.s_2;

/**
 * Holds the dependencies shared by ads classes. SdkManager fills every field once, when it is
 * first created.
 */
public class SdkComponents {

    public AppToastHelper bootstrapper;

    public s_2 measurement;

    public AppLovinSdkConfiguration configuration;

    public Context context;

    public CacheManager cacheManager;
}
