// Stand-in for an AppLovin SDK internal: a listener set; a is one of its steps.
package com.applovin.impl.sdk;

public class f_2 {
    public int steps;

    public static void a(f_2 listeners) { listeners.steps++; }
}
