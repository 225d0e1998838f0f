// Stand-in for a Play services internal: gives the listener holder a location forwarder notifies.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.internal.ListenerHolder;

public interface zzdr {
    ListenerHolder zza();
    void zzb(ListenerHolder holder);
    void zzc();
}
