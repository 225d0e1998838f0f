/*
 * Plays two roles, chosen by what target holds. As a task listener, target is a
 * LocationApiMethodImpl, and onComplete turns the task outcome into a Status result on it. As an
 * N1_2, target is a zzpv, and a either reports a missing app id or hands the event on.
 */
package app.location;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.measurement.internal.H1_2;
import com.google.android.gms.measurement.internal.N1_2;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.measurement.internal.zzpv;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class EventLoggingListener
        implements OnCompleteListener, N1_2 {
    public final Object target;

    public EventLoggingListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        LocationApiMethodImpl method = (LocationApiMethodImpl)target;
        if (task.isSuccessful()) {
            method.setResult(Status.RESULT_SUCCESS);
        } else {
            // Cancellation is checked first because a canceled task has no exception to inspect.
            // After that, an ApiException passes its own status through, and any other exception
            // becomes RESULT_INTERNAL_ERROR.
            if (task.isCanceled()) {
                method.setFailedResult(Status.RESULT_CANCELED);
                return;
            }
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                method.setFailedResult(((ApiException) exception).getStatus());
                return;
            }
            method.setFailedResult(Status.RESULT_INTERNAL_ERROR);
        }
    }

    @Override
    public void a(String appId, String name, Bundle bundle) {
        // TextUtils.isEmpty treats both null and "" as missing, and in that case the event is
        // dropped. A warning is logged only when target's l field is non-null.
        if (TextUtils.isEmpty(appId)) {
            zzio measurement = ((zzpv)target).l;
            if (measurement != null) {
                measurement.zzaW().zze().zzb("AppId not known when logging event", name);
            }
            return;
        }
        ((zzpv)target).zzaX().zzq(new H1_2(this, appId, name, bundle));
    }
}
