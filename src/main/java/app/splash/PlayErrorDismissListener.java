/*
 * Dismiss listener for the Play services error dialog that closes the splash activity only when
 * the stored status is SERVICE_INVALID.
 */
package app.splash;

import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;

public final class PlayErrorDismissListener implements DialogInterface.OnDismissListener {

	public final SplashActivity activity;
	public final int errorCode;

	public PlayErrorDismissListener(SplashActivity activity, int errorCode) {
		this.activity = activity;
		this.errorCode = errorCode;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// For any other status, the activity stays open after the dialog closes.
		if (errorCode == ConnectionResult.SERVICE_INVALID) {
			activity.finish();
		}
	}

}
