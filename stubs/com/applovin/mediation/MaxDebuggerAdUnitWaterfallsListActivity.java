// Stand-in for AppLovin MAX's debugger screen: an empty activity.
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerAdUnitWaterfallsListActivity extends Activity {
}
