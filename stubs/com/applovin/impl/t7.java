// Stand-in for an AppLovin SDK internal: a view-tracking task; a keeps the view it watches.
package com.applovin.impl;

import java.lang.ref.WeakReference;

public class t7 {
    public WeakReference view;

    public static void a(t7 task, WeakReference view) { task.view = view; }
}
