// Stand-in for an AppLovin SDK internal: the reward step; O hands the reward to the listener's ad (the stand-in SDK keeps none).
package com.applovin.impl;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public class l2_2 {
    public static void O(AppLovinAdRewardListener listener, AppLovinAd ad, Map reward) { }
}
