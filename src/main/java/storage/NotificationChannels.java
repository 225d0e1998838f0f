/*
 * Builds the cache notification channel under the given user-visible name at low importance, so
 * its notifications make no sound.
 */
package storage;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {
    /**
     * The id "cache_channel" must match the channel id of the cache worker's notification.
     */
    public static NotificationChannel create(String name) {
        return new NotificationChannel("cache_channel", name, NotificationManager.IMPORTANCE_LOW);
    }
}
