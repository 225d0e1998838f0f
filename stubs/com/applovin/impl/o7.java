// Stand-in for an AppLovin SDK internal: the order of prioritised entries.
package com.applovin.impl;

public class o7 {
    public static int b(p7 first, p7 second) { return Integer.compare(first.priority, second.priority); }
}
