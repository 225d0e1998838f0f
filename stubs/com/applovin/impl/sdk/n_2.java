// Stand-in for an AppLovin SDK internal: a timer; b records the time it is given.
package com.applovin.impl.sdk;

public class n_2 {
    public Long time;

    public static void b(n_2 timer, Long time) { timer.time = time; }
}
