// Stand-in for Play services' Api: names one service API and the builder of its client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O extends Api.ApiOptions> {
    public final String name;
    public final AbstractClientBuilder<?, O> clientBuilder;

    /**
     * Takes no client key, unlike Play services' Api, whose constructor also takes the ClientKey
     * of the clients it builds.
     */
    public Api(String name, AbstractClientBuilder<?, O> clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public interface AnyClient {}

    public static final class ClientKey<C extends Client> {}

    public interface Client extends AnyClient {}

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {}
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O apiOptions,
                ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener);
    }

    @Override public String toString() { return name; }
}
