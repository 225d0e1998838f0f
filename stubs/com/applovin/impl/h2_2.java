// Stand-in for an AppLovin SDK internal: a consent flow; a starts it with a context.
package com.applovin.impl;

import android.content.Context;

public class h2_2 {
    public com.applovin.sdk.AppLovinAd ad;
    public Context context;

    public static void a(h2_2 flow, Context context) { flow.context = context; }

    public static void d(h2_2 flow, com.applovin.sdk.AppLovinAd ad) { flow.ad = ad; }
}
