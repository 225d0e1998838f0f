/*
 * Creates a notification channel with the given id and name at default importance;
 * NotificationChannel requires API 26 or later.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory {
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
