// Stand-in for an AppLovin SDK internal: one ad-response value (a name and its text).
package com.applovin.impl;

public class v4 {
    public final String name;
    public final String value;

    public v4(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
