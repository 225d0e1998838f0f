// Stand-in for an AppLovin SDK internal: a full-screen ad (c keeps the placement it is shown for); b_2 keeps the adapter parameters and the ad it is told about.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.t2_2;
import com.applovin.mediation.MaxAd;

public class MaxFullscreenAdImpl {
    public String placement;

    public static void c(MaxFullscreenAdImpl ad, String placement) { ad.placement = placement; }

    public static class b_2 {
        public t2_2 parameters;
        public MaxAd last;

        public static void f(b_2 listener, t2_2 parameters) { listener.parameters = parameters; }

        public static void e(b_2 listener, MaxAd ad) { listener.last = ad; }
    }
}
