/*
 * Call this before the channel is created with the notification manager; once the channel exists,
 * the system keeps its first sound.
 */
package app.compat;

import android.app.NotificationChannel;

/**
 * The recording channel stays silent: it has no sound, and RecordChannels turns vibration off.
 */
public final class ChannelCompat {

    public static void configure(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
