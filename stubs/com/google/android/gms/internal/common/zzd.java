// Stand-in for a Play services internal marker interface.
package com.google.android.gms.internal.common;

public interface zzd {
}
