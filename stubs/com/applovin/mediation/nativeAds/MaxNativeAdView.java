// Stand-in for AppLovin MAX's native ad view: a plain empty frame.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) { super(context); }

    /** Refreshes the view's ad content: there is none, so the view is just laid out again. */
    public static void c(MaxNativeAdView view) { view.requestLayout(); }
}
