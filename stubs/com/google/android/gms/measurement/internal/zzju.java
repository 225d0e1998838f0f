// Stand-in for a Firebase measurement internal: a consent state with its one-letter code.
package com.google.android.gms.measurement.internal;

public enum zzju {
    UNINITIALIZED('-'), POLICY('0'), DENIED('1'), GRANTED('2');

    public final char code;

    zzju(char code) { this.code = code; }
}
