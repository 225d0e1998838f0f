// Stand-in for an AppLovin SDK internal: a one-shot task; d marks it run.
package com.applovin.impl;

public class f3_2 {
    public boolean done;

    public static void d(f3_2 task) { task.done = true; }
}
