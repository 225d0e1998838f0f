// Stand-in for AppLovin MAX's banner view: shows a plain placeholder and loads nothing (the listener hears "no fill").
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        placeholder();
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adUnitId = attrs == null ? null : attrs.getAttributeValue("http://schemas.applovin.com/android/1.0", "adUnitId");
        placeholder();
    }

    private void placeholder() {
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getAdUnitId() { return adUnitId; }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    /** Drops the listener and the placeholder. */
    public void destroy() {
        listener = null;
        removeAllViews();
    }

    /** Nothing is ever loaded: the listener, if any, hears a no-fill failure. */
    public void loadAd() {
        if (listener == null) return;
        final MaxAdViewAdListener l = listener;
        post(() -> l.onAdLoadFailed(adUnitId, new MaxError() {
            // 204 is MaxErrorCode.NO_FILL in the AppLovin SDK, which reports it only when no
            // network returns an ad; here every load with a listener gets it.
            public int getCode() { return 204; }

            public String getMessage() { return "No fill"; }

            public String toString() { return "MaxError{code=204, message=No fill}"; }
        }));
    }
}
