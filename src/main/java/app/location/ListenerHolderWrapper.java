/*
 * Implements zzdr by holding one ListenerHolder under this object's monitor. The forwarders read
 * it through zza, zzb swaps it, and zzc does nothing.
 */
package app.location;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzdr;

public final class ListenerHolderWrapper implements zzdr {
    @GuardedBy("this")
    public ListenerHolder listenerHolder;

    public ListenerHolderWrapper(ListenerHolder holder) {
        this.listenerHolder = holder;
    }

    @Override
    public final synchronized ListenerHolder zza() {
        return listenerHolder;
    }

    /**
     * Passing the current holder again is a no-op. Otherwise the old holder is cleared before
     * being replaced, which assumes a non-null holder from the constructor.
     */
    @Override
    public final synchronized void zzb(ListenerHolder holder) {
        ListenerHolder currentValue = this.listenerHolder;
        if (currentValue == holder) {
            return;
        }
        currentValue.clear();
        this.listenerHolder = holder;
    }

    @Override
    public final void zzc() {
    }
}
