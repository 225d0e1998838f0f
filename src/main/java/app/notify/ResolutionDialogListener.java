/*
 * Dialog click handler that dismisses the dialog and starts the resolution flow for a Google Play
 * services error code through an activity result launcher, so the outcome arrives at that
 * launcher's callback.
 */
package app.notify;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ResolutionDialogListener implements DialogInterface.OnClickListener {

    public final GoogleApiAvailability googleApi;
    public final Activity activity;
    public final int errorCode;
    public final ActivityResultLauncher<IntentSenderRequest> requestIntent;

    public ResolutionDialogListener(GoogleApiAvailability googleApi, Activity activity, int errorCode, ActivityResultLauncher<IntentSenderRequest> requestIntent) {
        this.googleApi = googleApi;
        this.activity = activity;
        this.errorCode = errorCode;
        this.requestIntent = requestIntent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Passes request code 0; a null intent means the error has no resolution, so the click
        // only closes the dialog.
        PendingIntent pendingIntent = googleApi.getErrorResolutionPendingIntent(activity, errorCode, 0);
        if (pendingIntent == null) {
           return;
        }

        // The launcher takes an IntentSenderRequest, so the PendingIntent's sender is wrapped
        // instead of being started directly.
        IntentSenderRequest request = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
        requestIntent.launch(request);
    }
}
