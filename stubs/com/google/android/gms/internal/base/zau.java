// Stand-in for a Play services internal (a Handler on a given looper).
package com.google.android.gms.internal.base;

import android.os.Handler;
import android.os.Looper;

public class zau extends Handler {
    public zau(Looper looper) { super(looper); }
}
