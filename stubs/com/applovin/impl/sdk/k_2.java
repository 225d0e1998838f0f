// Stand-in for an AppLovin SDK internal: the SDK core; a, j, k and m are its start-up steps.
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdk;

public class k_2 {
    public int steps;

    public static void a(k_2 core, AppLovinSdk.SdkInitializationListener listener) { core.steps++; }

    public static void j(k_2 core) { core.steps++; }

    public static void k(k_2 core) { core.steps++; }

    public static void i(k_2 core) { core.steps++; }

    public static void m(k_2 core, AppLovinSdk.SdkInitializationListener listener) { core.steps++; }
}
