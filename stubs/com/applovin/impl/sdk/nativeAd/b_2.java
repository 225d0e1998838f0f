// Stand-in for an AppLovin SDK internal: the native ad loader; e keeps the ad it was handed.
package com.applovin.impl.sdk.nativeAd;

public class b_2 {
    public AppLovinNativeAdImpl loaded;

    public static void e(b_2 loader, AppLovinNativeAdImpl ad) { loader.loaded = ad; }
}
