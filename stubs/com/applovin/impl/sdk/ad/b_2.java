// Stand-in for an AppLovin SDK internal: an ad; d gives the ad-response value's text, g, z and A keep a value, F and a read one, B counts an array.
package com.applovin.impl.sdk.ad;

import app.map.callback.AdCallback;
import com.applovin.impl.v4;
import org.json.JSONArray;

public class b_2 {
    public Object value;

    public static Object d(b_2 ad, v4 value) { return value.value; }

    public static Object a(b_2 ad, v4 value) { return value.value; }

    public static Object A(b_2 ad, v4 value) { return value.name; }

    public static Object F(b_2 ad, v4 value) { return value.value; }

    public static Object u(v4 value) { return value.name; }

    public static Object v(b_2 ad, v4 value) { return value.name + "=" + value.value; }

    public static Object g(b_2 ad, v4 value) { ad.value = value.value; return ad.value; }

    public static Object z(AdCallback callback, v4 value) { callback.last = value.value; return callback.last; }

    public static Object B(b_2 ad, JSONArray array) { return array.length(); }
}
