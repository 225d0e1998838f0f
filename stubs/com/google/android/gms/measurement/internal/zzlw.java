// Stand-in for a Firebase measurement internal: logs events with their origin; kept in a list for reading.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class zzlw {
    public final List<String> events = new ArrayList<>();

    public void zzO(String origin, String name, Bundle params) {
        events.add(origin + ":" + name);
    }

    public void zzQ(String origin, String name, Bundle params, String errorValue) {
        events.add(origin + ":" + name + ":" + errorValue);
    }
}
