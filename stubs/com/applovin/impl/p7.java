// Stand-in for an AppLovin SDK internal: a prioritised entry.
package com.applovin.impl;

public class p7 {
    public int priority;
}
