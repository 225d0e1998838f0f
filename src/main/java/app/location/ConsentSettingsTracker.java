/*
 * Plays one of two roles, chosen by the constructor and recorded in mode. With mode 0, target is a
 * TaskCompletionSource, and onComplete copies a failed task's exception into it. With mode 1,
 * target is an EnumMap from zzjw to g_2 that putStatus and putStatusFromCode fill, and toString
 * encodes that map. The map methods work only on mode 1 instances, since anything else makes the
 * cast throw ClassCastException.
 */
package app.location;

import com.google.android.gms.measurement.internal.g_2;
import com.google.android.gms.measurement.internal.zzjw;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.EnumMap;
import java.util.Objects;

public final class ConsentSettingsTracker
    implements OnCompleteListener {
    public final Object target;
    public final int mode;

    public ConsentSettingsTracker(TaskCompletionSource source) {
        this.mode = 0;
        this.target = source;
    }

    /**
     * Codes map as follows: 30 to INITIALIZATION, 0 and -20 to API, -10 to MANIFEST, and -30 to
     * TCF. Any other code, for example 5, stores UNSET.
     */
    public void putStatusFromCode(zzjw type, int code) {
        g_2 status = g_2.UNSET;
        switch (code) {
            default: {
                break;
            }
            case 30: {
                status = g_2.INITIALIZATION;
                break;
            }
            case 0: {
                status = g_2.API;
                break;
            }
            case -10: {
                status = g_2.MANIFEST;
                break;
            }
            case -20: {
                status = g_2.API;
                break;
            }
            case -30: {
                status = g_2.TCF;
            }
        }
        ((EnumMap)this.target).put(type, status);
    }

    public void putStatus(zzjw type, g_2 status) {
        ((EnumMap)this.target).put(type, status);
    }

    @Override
    public void onComplete(Task task) {
        // A successful task leaves the source untouched. trySetException does nothing if the
        // source has already completed, and requireNonNull throws if a failed task carries no
        // exception.
        if (task.isSuccessful()) {
            return;
        }
        Exception exception = task.getException();
        Objects.requireNonNull(exception);
        ((TaskCompletionSource)this.target).trySetException(exception);
    }

    @Override
    public String toString() {
        switch (this.mode) {
            default: {
                return super.toString();
            }
            case 1: 
        }
        // The result is "1" followed by the a field of each zzjw constant's status, in declaration
        // order. Constants with no entry contribute UNSET's a.
        StringBuilder stringBuilder = new StringBuilder("1");
        for (zzjw type : zzjw.values()) {
            g_2 status = (g_2)((EnumMap)this.target).get((Object)type);
            if (status == null) {
                status = g_2.UNSET;
            }
            stringBuilder.append(status.a);
        }
        return stringBuilder.toString();
    }

    public ConsentSettingsTracker() {
        this.mode = 1;
        this.target = new EnumMap<zzjw, g_2>(zzjw.class);
    }

    public ConsentSettingsTracker(EnumMap enumMap) {
        this.mode = 1;
        EnumMap<zzjw, g_2> statuses = new EnumMap<zzjw, g_2>(zzjw.class);
        this.target = statuses;
        // Entries are copied into a fresh map, so later changes to the argument do not reach this
        // tracker.
        statuses.putAll(enumMap);
    }
}
