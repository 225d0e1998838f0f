/*
 * Requests the notification-posting permission as soon as the rationale dialog closes, however it
 * was dismissed. The request code is passed on so the activity can match the permission result to
 * this request.
 */
package app.map2;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import app.map3.BaseActivity;

public final class NotificationPermissionListener implements DialogInterface.OnDismissListener {
    public final BaseActivity activity;
    public final int requestCode;

    public NotificationPermissionListener(BaseActivity baseActivity, int requestCode) {
        this.activity = baseActivity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ActivityCompat.requestPermissions(
                this.activity,
                new String[]{"android.permission.POST_NOTIFICATIONS"},
                this.requestCode
        );
    }
}
