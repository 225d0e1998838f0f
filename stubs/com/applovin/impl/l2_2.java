// Stand-in for an AppLovin SDK internal: hands results to the app's listeners.
package com.applovin.impl;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public class l2_2 {
    public static String lastToken;

    public static void I(AppLovinBidTokenCollectionListener listener, String token) { lastToken = token; }

    public static void n(AppLovinNativeAdEventListener listener, AppLovinNativeAd ad) { listener.onNativeAdClicked(ad); }
}
