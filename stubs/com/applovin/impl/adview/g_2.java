// Stand-in for an AppLovin SDK internal: an ad web view controller.
package com.applovin.impl.adview;

public class g_2 {
    public int posted;
}
