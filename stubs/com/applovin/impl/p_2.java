// Stand-in for an AppLovin SDK internal: c binds the debugger's list model to its screen.
package com.applovin.impl;

import com.applovin.impl.sdk.k_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

public class p_2 {
    public static void c(m_2 model, k_2 sdk, MaxDebuggerAdUnitWaterfallsListActivity screen) { model.screen = screen; }
}
