// Stand-in for an AppLovin SDK internal: a full-screen ad view; l dismisses it.
package com.applovin.impl.adview;

public class a_2 {
    public boolean dismissed;

    public static void l(a_2 view) { view.dismissed = true; }
}
