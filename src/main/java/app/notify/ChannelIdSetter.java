/*
 * Sets a notification builder's channel id, a call that needs API 26 or later.
 */
package app.notify;

import android.app.Notification;

public final class ChannelIdSetter {
    public static void setChannelId(Notification.Builder builder, String channel) {
        builder.setChannelId(channel);
    }
}
