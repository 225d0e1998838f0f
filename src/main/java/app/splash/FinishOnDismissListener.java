/*
 * Dismiss listener that finishes the given splash activity whenever its dialog closes, whatever
 * the dialog was.
 */
package app.splash;

import android.content.DialogInterface;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

	public final SplashActivity activity;

	public FinishOnDismissListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}

}
