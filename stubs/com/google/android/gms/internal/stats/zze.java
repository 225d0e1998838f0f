// Stand-in for a Play services internal marker interface.
package com.google.android.gms.internal.stats;

public interface zze {
}
