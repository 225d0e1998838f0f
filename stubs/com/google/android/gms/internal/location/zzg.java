// Stand-in for a Play services internal: the activity recognition client, bound to the local service.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;

public class zzg extends BaseGmsClient<zzv> implements Api.Client {
    public final Context context;

    public zzg(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener onConnectionFailedListener) {
        super(new LocalLocationService());
        this.context = context;
    }

    /** Stops activity updates to the given intent. */
    public void zzp(PendingIntent pendingIntent) {
        ((LocalLocationService) getService()).activityIntents.remove(pendingIntent);
    }
}
