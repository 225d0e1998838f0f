// Stand-in for a Firebase measurement internal: the measurement worker (zzaX) that runs queued work in order.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class zzpv {
    public zzio l;
    private final Worker worker = new Worker();

    public zzpv(zzio logger) { this.l = logger; }

    public Worker zzaX() { return worker; }

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void zzq(Runnable task) { executor.execute(task); }
    }
}
