// Stand-in for Play services' RemoteCall: one call made on a connected client, answered through a task source.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall<A, R> {
    void accept(A client, R completionSource) throws RemoteException;
}
