// Stand-in for an AppLovin SDK internal: the debugger's list model; it remembers the screen it was bound to.
package com.applovin.impl;

import android.app.Activity;

public class m_2 {
    public Activity screen;
}
