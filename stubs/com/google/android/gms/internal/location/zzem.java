// Stand-in for a Play services internal: a request for activity transitions (the list of transitions).
package com.google.android.gms.internal.location;

import java.util.ArrayList;
import java.util.List;

public final class zzem {
    public final List transitions;

    private zzem(List transitions) { this.transitions = transitions; }

    public static zzem zza(List transitions) { return new zzem(transitions == null ? new ArrayList() : new ArrayList(transitions)); }
}
