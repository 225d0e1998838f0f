// Stand-in for AppLovin MAX's native ad placer: it places no ads.
package com.applovin.mediation.nativeAds.adPlacer;

import android.util.Log;

public class MaxAdPlacer {
    /** A placement pass: no ads exist, so it only logs. */
    public static void c(MaxAdPlacer placer) { Log.d("MaxAdPlacer", "no ads to place for " + placer); }
}
