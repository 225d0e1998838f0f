// Stand-in for Play services' GoogleApiAvailability (a host): the services are present here, so every check answers SUCCESS.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() { return INSTANCE; }

    public int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }

    /** The user can mend a missing, old, disabled or invalid install from the store. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) return null;
        PendingIntent fix = getErrorResolutionPendingIntent(activity, errorCode, requestCode);
        // The message is fixed English text with the raw code; Play services shows a localized
        // message for each error.
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode);
        if (fix != null) b.setPositiveButton(android.R.string.ok, (d, w) -> {
            try { fix.send(); } catch (PendingIntent.CanceledException ignored) { }
        });
        return b.create();
    }

    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        if (!isUserResolvableError(errorCode)) return null;
        // Every resolvable code, a disabled install too, opens the store page; Play services sends
        // a disabled install to its app settings instead.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
        return PendingIntent.getActivity(context, requestCode, store, PendingIntent.FLAG_IMMUTABLE);
    }

    public void showErrorNotification(Context context, int errorCode) {
        // Only logs a warning; Play services posts a system notification that leads to the fix.
        Log.w("GoogleApiAvailability", "Google Play services error " + errorCode);
    }
}
