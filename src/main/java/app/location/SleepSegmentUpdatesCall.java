/*
 * Works either as a sleep-segment RemoteCall or as a stack trace filter, depending on the
 * constructor, and reuses the two fields for both roles. The first constructor stores the intent
 * and the request, and accept sends them to the bound service with a StatusTaskCallback that
 * completes the task. The varargs constructor stores the filters and a StackTraceTrimmer, which
 * trimStackTrace uses to cut traces longer than 1024 elements.
 */
package app.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.crash.StackTraceFilter;
import app.stacktrace.StackTraceTrimmer;

public final class SleepSegmentUpdatesCall implements RemoteCall, StackTraceFilter {

    public final Object pendingIntent;
    public final Object sleepRequest;

    /**
     * The recognition client argument is not stored.
     */
    public SleepSegmentUpdatesCall(zzaj recognitionClient, PendingIntent pendingIntent, SleepSegmentRequest sleepSegmentRequest) {
        this.pendingIntent = pendingIntent;
        this.sleepRequest = sleepSegmentRequest;
    }

    public SleepSegmentUpdatesCall(StackTraceFilter... filters) {
        pendingIntent = filters;
        this.sleepRequest = new StackTraceTrimmer();
    }

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {

        // Traces of 1024 elements or fewer are returned unchanged.
        if (elements.length <= 1024) {
            return elements;
        }

        StackTraceFilter filters[] = (StackTraceFilter[]) pendingIntent;
        StackTraceElement[] trimmed = elements;
        int index = 0;

        // The loop bound is 1, so only filters[0] is applied, and it is applied to the original
        // elements; an empty filter array makes that access throw ArrayIndexOutOfBoundsException.
        for (int count = 1; index < count; ++index) {
            StackTraceFilter filter = filters[index];

            if (trimmed.length <= 1024) {
                return trimmed;
            }

            trimmed = filter.trimStackTrace(elements);
        }

        // If the filter's result still has more than 1024 elements, the StackTraceTrimmer makes
        // the final cut.
        if (trimmed.length > 1024) {
            trimmed = ((StackTraceTrimmer) sleepRequest).trimStackTrace(trimmed);
        }
        return trimmed;
    }

    @Override
    public void accept(Object o, Object o2) throws RemoteException {
        TaskCompletionSource taskSource = (TaskCompletionSource) o2;
        BaseGmsClient client = (zzg) o;
        StatusTaskCallback statusTaskCallback = new StatusTaskCallback(taskSource);
        ((zzv) client.getService()).zzm((PendingIntent) pendingIntent, (SleepSegmentRequest) sleepRequest, statusTaskCallback);
    }
}
