// Stand-in for a Play services internal: the status answer of a listener call.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class zzl implements Result {
    private final Status status;

    public zzl(Status status) { this.status = status; }

    @Override public Status getStatus() { return status; }
}
