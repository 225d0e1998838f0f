// Stand-in for an AppLovin SDK internal: a one-argument function interface.
package com.applovin.impl;

public class h3_2 {
    public interface a_2 {
        Object a(Object arg);
    }
}
