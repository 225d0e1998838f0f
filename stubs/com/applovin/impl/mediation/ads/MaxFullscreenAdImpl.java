// Stand-in for an AppLovin SDK internal: a full-screen ad; b_2 keeps the adapter parameters it is given.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.t2_2;

public class MaxFullscreenAdImpl {
    public static class b_2 {
        public t2_2 parameters;

        public static void f(b_2 listener, t2_2 parameters) { listener.parameters = parameters; }
    }
}
