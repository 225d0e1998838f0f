/*
 * Pairs a Handler with the Binder interface. requestUpdateInfo sends a package name and a request
 * Bundle, is answered through the given CallbackStub, and declares RemoteException, which callers
 * must handle.
 */
package app.playcore;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

/**
 * The bound store update service: a handler for its requests and its binder.
 */
public final class UpdateService {
    public final Handler handler;
    public final Binder binder;

    public UpdateService(Handler handler, Binder binder) {
        this.handler = handler;
        this.binder = binder;
    }

    public Handler getHandler() {
        return handler;
    }

    /** The store's update service interface. */
    public interface Binder {
        void requestUpdateInfo(String packageName, Bundle request, CallbackStub callback) throws RemoteException;
    }
}
