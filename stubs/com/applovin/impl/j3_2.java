// Stand-in for an AppLovin SDK internal: c adds two counters.
package com.applovin.impl;

public class j3_2 {
    public static Long c(Long a, Long b) { return a + b; }
}
