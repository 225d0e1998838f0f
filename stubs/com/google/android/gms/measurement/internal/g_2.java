// Stand-in for a Firebase measurement internal: where a consent setting came from, with its one-letter code.
package com.google.android.gms.measurement.internal;

public enum g_2 {
    UNSET('0'), REMOTE_DEFAULT('1'), REMOTE_DELEGATION('2'), MANIFEST('3'), INITIALIZATION('4'), API('5'), CHILD_ACCOUNT('6'), TCF('7');

    public final char a;

    g_2(char code) { this.a = code; }
}
