// Stand-in for Play services' BaseGmsClient: a client bound to a service; here the service is a local object.
package com.google.android.gms.common.internal;

public abstract class BaseGmsClient<T> {
    private final T service;

    /**
     * The service is handed in and usable at once; Play services' BaseGmsClient binds it on
     * connect.
     */
    protected BaseGmsClient(T service) { this.service = service; }

    public T getService() {
        if (service == null) throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        return service;
    }
}
