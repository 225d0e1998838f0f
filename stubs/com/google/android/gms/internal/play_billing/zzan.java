// Stand-in for Play Billing's "first element or default".
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class zzan {
    public static Object zza(List list, Object fallback) {
        return list == null || list.isEmpty() ? fallback : list.get(0);
    }
}
