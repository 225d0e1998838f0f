/*
 * Handler that, on message code 1, checks whether Google Play services is available and posts the
 * system error notification when the user can resolve the problem; every other code is ignored.
 */
package app.notify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.base.zau;

@SuppressLint({"HandlerLeak"})
public final class ErrorNotificationHandler extends zau {

    public final GoogleApiAvailability availability;
    public final Context context;

    public ErrorNotificationHandler(GoogleApiAvailability availability, Context context) {
        // Binds to the constructing thread's looper, or to the main looper when that thread has
        // none, because a Handler needs a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        // Keeps the application context so the handler holds no Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }

        int result = availability.isGooglePlayServicesAvailable(context);
        if (availability.isUserResolvableError(result)) {
            availability.showErrorNotification(context, result);
        }
    }
}
