/*
 * Builds the low-importance "record_channel" notification channel and turns off its vibration;
 * RecordingService posts its notifications under that channel id.
 */
package app.recording;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class RecordChannels {
    public static NotificationChannel createChannel (String name) {
        return new NotificationChannel("record_channel", name, NotificationManager.IMPORTANCE_LOW);
    }
    public static void disableVibration (NotificationChannel channel) {
        channel.enableVibration(false);
    }
}
