// Stand-in for an AppLovin SDK internal: hands a message (b_2) to a callback (c_2) for its owner.
package com.applovin.impl;

public class p0_2 {
    public android.app.Activity activity;
    public interface c_2 {
        void a(b_2 message);
    }

    public static class b_2 {
        public final String text;

        public b_2(String text) { this.text = text; }
    }

    public static void d(p0_2 owner, c_2 callback, b_2 message) {
        if (callback != null) callback.a(message);
    }

    public static void a(p0_2 owner, android.app.Activity activity) { owner.activity = activity; }
}
