/*
 * Delivers one DeviceOrientation to a DeviceOrientationListener through ListenerHolder. Failed
 * notifications are ignored, because onNotifyListenerFailed is empty.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.DeviceOrientationListener;

public final class DeviceOrientationNotifier implements ListenerHolder.Notifier {
    public final DeviceOrientation orientation;

    public DeviceOrientationNotifier(DeviceOrientation value) {
        orientation = value;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((DeviceOrientationListener)listener).onDeviceOrientationChanged(orientation);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
