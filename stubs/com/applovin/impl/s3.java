// Stand-in for an AppLovin SDK internal: a web-view ad helper; e closes it, f loads a script.
package com.applovin.impl;

public class s3 {
    public boolean closed;
    public String script;

    public static void e(s3 helper) { helper.closed = true; }

    public static void f(s3 helper, String script) { helper.script = script; }
}
