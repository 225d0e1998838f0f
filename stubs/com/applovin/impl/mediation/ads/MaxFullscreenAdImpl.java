// Stand-in for an AppLovin SDK internal: a full-screen ad; its listener b_2 keeps the ad it was told about.
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxAd;

public class MaxFullscreenAdImpl {
    public static class b_2 {
        public MaxAd last;

        public static void e(b_2 listener, MaxAd ad) { listener.last = ad; }
    }
}
