// Stand-in for an AppLovin SDK internal: the SDK's string settings by key.
package com.applovin.impl.sdk;

import java.util.HashMap;
import java.util.Map;

public class o_2 {
    private final Map<String, String> values = new HashMap<>();

    public void a(String key, String value) { values.put(key, value); }

    public String get(String key) { return values.get(key); }
}
