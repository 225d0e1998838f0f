// Stand-in for a Play services internal: the fused location API and its client key.
package com.google.android.gms.internal.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class zzbi {
    public static final Api.ClientKey<zzdz> j = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> zzb = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<zzdz, Api.ApiOptions.NoOptions>() {
                @Override
                public zzdz buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options,
                        ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
                    // The looper, settings and callbacks are ignored and onConnected is never
                    // called; a Play services client reports its connection through them.
                    return new zzdz(context);
                }
            });
}
