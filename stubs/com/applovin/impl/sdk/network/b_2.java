// Stand-in for an AppLovin SDK internal: the network manager; d is one of its steps.
package com.applovin.impl.sdk.network;

public class b_2 {
    public int steps;

    public static void d(b_2 manager) { manager.steps++; }
}
