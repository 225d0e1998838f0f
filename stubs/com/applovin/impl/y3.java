// Stand-in for an AppLovin SDK internal: an ad view controller; q and s are its show and hide steps.
package com.applovin.impl;

public class y3 {
    public int steps;
    public boolean shown;

    public static void q(y3 controller) { controller.shown = true; }

    public static void s(y3 controller) { controller.shown = false; }

    public static void i(y3 controller) { controller.steps++; }

    public static void t(y3 controller) { controller.steps++; }
}
