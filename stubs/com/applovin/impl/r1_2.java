// Stand-in for an AppLovin SDK internal: i runs a task for an ad web view controller.
package com.applovin.impl;

import com.applovin.impl.adview.g_2;

public class r1_2 {
    public static void i(g_2 controller, Runnable task) {
        controller.posted++;
        task.run();
    }
}
