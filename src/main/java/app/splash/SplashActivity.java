/*
 * Entry screen that checks Google Play services and then forwards to the main screen. If services
 * are unavailable, it shows either the Play error dialog or the app's own error dialog and stops
 * there, leaving the dismiss listeners to finish it. Otherwise, a first launch, detected by the
 * tutorial flag, opens the main screen with the help screen on top. Later launches open the main
 * screen alone, and in both cases the splash finishes itself.
 */
package app.splash;

import app.prefs.api.PreferenceEditor;
import app.io.CoroutineUtils;
import app.map2.AppDialogHelper;
import app.map2.DialogHelper;
import app.prefs.AppPreferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.safedk.android.utils.Logger;

import nz.co.lanmefen.topo.MainActivity_;
import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.help.HelpActivity_;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

	public final static int NO_VALUE = 0;

	/**
	 * settings and dialogs are not assigned in this class. Both must be set before onStart runs,
	 * since it reads them.
	 */
	public AppPreferences settings;
	public CoroutineUtils preferences;
	public AppDialogHelper dialogs;

	@Override
	public final void onStart() {
		super.onStart();

		// first check for google play services
		final var playServices = GoogleApiAvailability.getInstance();
		final var status = playServices.isGooglePlayServicesAvailable(this);
		if (status != ConnectionResult.SUCCESS) {
			if (playServices.isUserResolvableError(status)) {
				// 9000 is only the request code the error dialog reports with. The dismiss
				// listener decides whether to finish.
				Dialog dialog = playServices.getErrorDialog(this, status, 9000);
				dialog.setOnDismissListener(new PlayErrorDismissListener(this, status));
				dialog.show();
			} else {
				dialogs.styleAndShow(DialogHelper.buildDialog(this, R.string.dialog_play_services_error_title, R.string.dialog_play_services_error_message, null, null, new FinishOnDismissListener(this)));
			}

			// Returning without finishing keeps the error dialog visible, and the listeners finish
			// later.
			return;
		}

		if (!settings.preferences.getBoolean("tutorial", false)) {
			PreferenceEditor edit = settings.edit();
			// The flag is stored before the activities start, so the help screen is shown on the
			// first launch only.
			edit.editor.putBoolean("tutorial", true);
			edit.apply();
			// Main is added first and Help on top, so pressing back from Help lands on Main.
			TaskStackBuilder.create(this)
					.addNextIntent(new Intent(this, MainActivity_.class))
					.addNextIntent(new Intent(this, HelpActivity_.class))
					.startActivities();
		} else {
			PreferenceEditor edit = settings.edit();
			edit.editor.putBoolean("prompted", true);
			edit.apply();
			// A request code of -1, being negative, makes startActivityForResult behave like a
			// plain start with no result expected.
			safeStartActivityForResult(this, new Intent(this, MainActivity_.class), -1, null);
		}

		// Finishing here keeps the splash out of the back stack.
		finish();
	}

	// logs the call, then starts the activity unless the intent is missing
	public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
		if (intent == null) {
			return;
		}
		activity.startActivityForResult(intent, requestCode, options);
	}

}
