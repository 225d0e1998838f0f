// Stand-in for an AppLovin SDK internal: a mediation helper; c keeps the activity it is handed.
package com.applovin.impl.mediation;

import android.app.Activity;

public class h {
    public Activity activity;

    public static void c(h helper, Activity activity) { helper.activity = activity; }
}
