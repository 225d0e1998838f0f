// Stand-in for a Firebase measurement internal: reads a consent state from its one-letter code.
package com.google.android.gms.measurement.internal;

public final class zzjx {
    public static zzju c(char code) {
        for (zzju state : zzju.values()) {
            if (state.code == code) return state;
        }
        return zzju.UNINITIALIZED;
    }
}
