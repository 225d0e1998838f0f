// Stand-in for an AppLovin SDK internal: maps an ad-response value to its text.
package com.applovin.impl;

public class b7 {
    public static Object n1(b7 owner, v4 value) {
        return value == null ? null : value.value;
    }
}
