// Stand-in for a Firebase measurement internal: one event logged later on the measurement worker.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class H1_2 implements Runnable {
    public static final List<String> logged = new ArrayList<>();

    public final N1_2 source;
    public final String appId;
    public final String name;
    public final Bundle params;

    public H1_2(N1_2 source, String appId, String name, Bundle params) {
        this.source = source;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        synchronized (logged) {
            logged.add(appId + ":" + name);
        }
    }
}
