// Stand-in for an AppLovin SDK internal: a scheduled ad task; D runs it.
package com.applovin.impl;

public class v1_2 {
    public int runs;

    public static void D(v1_2 task) { task.runs++; }

    public static void K(v1_2 task) { task.runs++; }
}
