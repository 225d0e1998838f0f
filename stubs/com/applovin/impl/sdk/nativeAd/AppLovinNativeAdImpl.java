// Stand-in for an AppLovin SDK internal: a native ad; a gives the ad-response value's text.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.v4;

public class AppLovinNativeAdImpl {
    public boolean destroyed;
    public static Object a(AppLovinNativeAdImpl ad, v4 value) { return value.value; }

    public static void w(AppLovinNativeAdImpl ad) { ad.destroyed = true; }
}
