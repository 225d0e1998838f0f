// Stand-in for an AppLovin SDK internal: an ad-load task; D runs it.
package com.applovin.impl;

public class s1_2 {
    public int runs;

    public static void D(s1_2 task) { task.runs++; }
}
