// Stand-in for a Firebase measurement internal: the measurement service's logger (zzaW) and its error channel (zze).
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class zzio {
    private final Channel errors = new Channel("FA");

    public zzio zzaW() { return this; }

    public Channel zze() { return errors; }

    public static final class Channel {
        private final String tag;

        Channel(String tag) { this.tag = tag; }

        public void zzb(String message, Object value) { Log.e(tag, message + ": " + value); }
    }
}
