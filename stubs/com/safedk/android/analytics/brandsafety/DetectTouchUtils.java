// Stand-in for SafeDK's touch detector: logs the touches a view is handed.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {
    public static void viewOnTouch(String sdk, View view, MotionEvent event) {
        if (Log.isLoggable("SafeDK", Log.VERBOSE)) Log.v("SafeDK", sdk + " touch " + event.getActionMasked() + " on " + view);
    }
}
