/*
 * Creates the permission requester lazily as a single instance. The first getInstance call builds
 * it with a dialog helper from the application context, and later calls return the same object,
 * whichever activity they pass.
 */
package app.map2;

import android.content.Context;

import app.location.ActivityInjector;
import app.map3.BaseActivity;

public final class NotificationPermissionRequesterInstance extends NotificationPermissionRequester {
    public static NotificationPermissionRequesterInstance instance;

    public static NotificationPermissionRequesterInstance getInstance(BaseActivity activity) {
        if (instance == null) {
            reinitialiseSingletons(activity);
        }

        return instance;
    }

    // The singletons are built while the static override is cleared, then it is restored.
    private static void reinitialiseSingletons(BaseActivity activity) {
        ActivityInjector saved = ActivityInjector.current;
        ActivityInjector.current = null;
        Context applicationContext = activity.getApplicationContext();
        instance = new NotificationPermissionRequesterInstance();
        // Only the application context is passed on, not the activity.
        instance.dialogs = AppDialogHelper.getInstance(applicationContext);
        ActivityInjector.current = saved;
    }
}
