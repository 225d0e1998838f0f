/*
 * Forwards device orientation updates to whichever ListenerHolder is current. The holder field is
 * guarded by this object's monitor, and replacing it clears the previous one. setListenerHolder
 * expects a holder already in place, because it calls clear on the old value.
 */
package app.location;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.zzs;

public final class DeviceOrientationHolder extends zzs {
    @GuardedBy("this")
    public ListenerHolder listenerHolder;

    public final synchronized void setListenerHolder(ListenerHolder holder) {
        ListenerHolder currentValue = listenerHolder;
        if (currentValue == holder) {
            return;
        }
        currentValue.clear();
        listenerHolder = holder;
    }

    @Override
    public final void zzd(DeviceOrientation orientation) {
        ListenerHolder holder;
        // Only the read is locked, so listener delivery runs outside the monitor and a concurrent
        // swap does not wait for it.
        synchronized(this) {
            holder = listenerHolder;
        }
        holder.notifyListener(new DeviceOrientationNotifier(orientation));
    }

    public final synchronized void zze() {
        listenerHolder.clear();
    }
}
