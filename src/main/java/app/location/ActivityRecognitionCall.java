/*
 * Formats distances in metric or imperial units for display, and also serves as a remote call to a
 * location service. getInstance lazily builds one shared instance: settings holds the
 * PreferenceStore and context holds the application context. The two formatters read a boolean
 * preference from settings and a format string from context's resources. accept, run as a
 * RemoteCall, instead reads settings as a PendingIntent and context as a zzb request. It checks
 * both and passes them, with a StatusCallback built over the task source, to the client's service.
 */
package app.location;

import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;

import prefs.PreferenceStore;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.zzb;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ActivityRecognitionCall implements RemoteCall {
    public static ActivityRecognitionCall instance;

    public Object settings;
    public Object context;

    public static ActivityRecognitionCall getInstance(Context context) {
        if (instance == null) {
            // ActivityInjector.current is cleared while the instance is built and restored afterwards,
            // so construction runs with no current state set.
            ActivityInjector tmp = ActivityInjector.current;
            ActivityInjector.current = null;

            // The static instance keeps the application context rather than the caller's context,
            // so the caller's context is not held for the life of the process.
            Context applicationContext = context.getApplicationContext();

            instance = new ActivityRecognitionCall();
            instance.settings = PreferenceStore.getInstance(applicationContext);
            instance.context = applicationContext;

            ActivityInjector.current = tmp;
        }

        return instance;
    }

    public String formatDistance(double m, int format1, int format2) {
        // A missing preference reads as false, which selects metric. With the preference set, 1000
        // m gives 3280.84 ft, which is below 5280, so format1 is used; 2000 m gives 6561.68 ft,
        // which becomes 1.2427 mi through format2.
        if (((PreferenceStore) settings).getBoolean(2131952153, false)) {
            // metres to feet
            double ft = m * 3.28084;
            m = ft;
            if (ft < 5280.0) {
                return ((Context) context).getResources().getString(format1, m, "ft");
            }
            return ((Context) context).getResources().getString(format2, m / 5280.0, "mi");
        }
        // For metric, 850 m stays in metres through format1, while 2500 m becomes 2.5 km through
        // format2.
        if (m < 1000.0) {
            return ((Context) context).getResources().getString(format1, m, "m");
        }
        return ((Context) context).getResources().getString(format2, m / 1000.0, "km");
    }

    /**
     * Unlike formatDistance, this reads a different preference and never switches to miles or
     * kilometres; for example, 10 m gives 32.8084 ft with format1.
     */
    public String formatDistanceFeet(double m, int format1, int format2) {
        if (((PreferenceStore) settings).getBoolean(2131952154, false)) {
            return ((Context) context).getResources().getString(format1, 3.28084 * m, "ft");
        }
        return ((Context) context).getResources().getString(format1, m, "m");
    }

    @Override
    public void accept(Object client, Object completionSource) throws RemoteException {
        TaskCompletionSource source = (TaskCompletionSource) completionSource;

        zzg service = (zzg) client;
        Api api = zzaj.zzb;
        TaskResultHolder holder = new TaskResultHolder(source);

        zzb request = (zzb) context;
        // Each check throws NullPointerException with its message before the service is reached.
        Preconditions.checkNotNull(request, "ActivityRecognitionRequest can't be null.");
        PendingIntent callback = (PendingIntent) settings;
        Preconditions.checkNotNull(callback, "PendingIntent must be specified.");
        Preconditions.checkNotNull(holder, "ResultHolder not provided.");

        StatusCallback wrapper = new StatusCallback(holder);
        ((zzv)service.getService()).zzi(request, callback, wrapper);
    }
}
