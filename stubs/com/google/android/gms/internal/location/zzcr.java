// Stand-in for a Play services internal: a task source whose outcome becomes the activity call's result.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzcr {
    public static TaskCompletionSource a(BaseImplementation.ApiMethodImpl method) {
        return zzbb.a(method);
    }
}
