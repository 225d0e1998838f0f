// Stand-in for an AppLovin SDK internal: an ad; d gives the ad-response value's text.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.v4;

public class b_2 {
    public static Object d(b_2 ad, v4 value) { return value.value; }
}
