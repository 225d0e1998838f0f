// Stand-in for an AppLovin SDK internal: hands results to the app's listeners; O is the reward step (the stand-in SDK keeps no reward).
package com.applovin.impl;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;

import java.util.Map;

public class l2_2 {
    public static String lastToken;

    public static void I(AppLovinBidTokenCollectionListener listener, String token) { lastToken = token; }

    public static void n(AppLovinNativeAdEventListener listener, AppLovinNativeAd ad) { listener.onNativeAdClicked(ad); }

    public static void O(AppLovinAdRewardListener listener, AppLovinAd ad, Map reward) { }
}
