/*
 * Static wrappers for two platform calls that need API 26, reached only after a caller checks the
 * SDK version.
 */
package app.elevation;

import android.content.Intent;
import android.os.VibrationEffect;

public final class NotificationHelper {
	public static VibrationEffect createOneShotEffect(int amplitude, long duration) {
		// The wrapper takes amplitude first, but createOneShot takes duration first.
		return VibrationEffect.createOneShot(duration, amplitude);
	}

	public static void startForegroundService(ElevationActivity elevationActivity, Intent intent) {
		elevationActivity.startForegroundService(intent);
	}
}
