// Stand-in for a Play services internal (base of certificate-hash holders).
package com.google.android.gms.common.internal;

public abstract class zzz implements zzaa {
}
