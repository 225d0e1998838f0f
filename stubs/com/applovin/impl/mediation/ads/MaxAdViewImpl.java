// Stand-in for an AppLovin SDK internal: the banner view's implementation; k runs its refresh, which has no ad to show.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {
    public int refreshes;

    public static void k(MaxAdViewImpl impl) { impl.refreshes++; }
}
