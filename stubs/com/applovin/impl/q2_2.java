// Stand-in for an AppLovin SDK internal: maps ad-response values (name, text, or both).
package com.applovin.impl;

public class q2_2 {
    public static Object t(q2_2 owner, v4 value) { return value.name + "=" + value.value; }

    public static Object x(v4 value) { return value.name; }

    public static Object y(v4 value) { return value.value; }
}
