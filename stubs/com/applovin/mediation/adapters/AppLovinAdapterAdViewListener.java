// Stand-in for AppLovin's own-network banner adapter listener; the stand-in SDK never hands it an ad.
package com.applovin.mediation.adapters;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;

public class AppLovinAdapterAdViewListener {
    /** An ad arrived for this listener: the stand-in only logs it, as it shows no ads. */
    public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) { Log.d("AppLovinAdapter", "ad " + ad + " for " + listener); }
}
