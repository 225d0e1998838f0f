// Stand-in for an AppLovin SDK internal: a full-screen ad view; l dismisses it, a on a released touch.
package com.applovin.impl.adview;

public class a_2 {
    public boolean dismissed;

    public static void l(a_2 view) { view.dismissed = true; }

    public static void a(a_2 view, android.view.MotionEvent event) { view.dismissed = event.getAction() == android.view.MotionEvent.ACTION_UP; }
}
