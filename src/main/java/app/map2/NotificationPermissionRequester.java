/*
 * Checks the notification permission and, when it is needed, shows a rationale dialog whose
 * dismissal starts the system request.
 */
package app.map2;

import android.os.Build;

import androidx.core.content.ContextCompat;

import app.map3.BaseActivity;

public class NotificationPermissionRequester {
    public AppDialogHelper dialogs;

    /**
     * Returns true when no request is needed: below API 33 the permission does not exist, or it is
     * already granted. False means the dialog is showing and the answer arrives later.
     */
    public final boolean requestNotificationPermission(BaseActivity baseActivity, int requestCode) {
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(baseActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
            // Show the rationale dialog; the permission is requested when it is dismissed
            NotificationPermissionListener listener = new NotificationPermissionListener(baseActivity, requestCode);
            dialogs.styleAndShow(DialogHelper.buildDialog(baseActivity, 2131952231, 2131952232, null,
                    DialogHelper.noOpListener, listener));
            return false;
        } else {
            return true;
        }
    }

}
