// Stand-in for an AppLovin SDK internal: a task; j is one of its steps.
package com.applovin.impl;

public class d0_2 {
    public int steps;

    public static void j(d0_2 task) { task.steps++; }
}
