// Stand-in for a Play services internal: a task source whose outcome becomes the PendingResult call's result.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzbb {
    public static TaskCompletionSource a(BaseImplementation.ApiMethodImpl method) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.getTask().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                method.setResult(Status.RESULT_SUCCESS);
            } else if (task.isCanceled()) {
                method.setFailedResult(Status.RESULT_CANCELED);
            } else if (task.getException() instanceof ApiException) {
                method.setFailedResult(((ApiException) task.getException()).getStatus());
            } else {
                method.setFailedResult(Status.RESULT_INTERNAL_ERROR);
            }
        });
        return source;
    }
}
