// Stand-in for an AppLovin SDK internal: told when a native ad is clicked.
package com.applovin.impl.sdk.nativeAd;

public interface AppLovinNativeAdEventListener {
    void onNativeAdClicked(AppLovinNativeAd ad);
}
