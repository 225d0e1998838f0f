// Stand-in for an AppLovin SDK internal: the ad tracker; b counts the ads it was shown.
package com.applovin.impl.sdk;

import android.content.Context;

public class m_2 {
    public int shown;

    public static void b(m_2 tracker, com.applovin.impl.sdk.ad.b_2 ad, Context context) { tracker.shown++; }
}
