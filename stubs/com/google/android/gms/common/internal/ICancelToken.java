// Stand-in for Play services' ICancelToken: cancels a call in flight.
package com.google.android.gms.common.internal;

import android.os.RemoteException;

public interface ICancelToken {
    void cancel() throws RemoteException;
}
