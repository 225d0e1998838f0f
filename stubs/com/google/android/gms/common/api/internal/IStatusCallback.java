// Stand-in for Play services' IStatusCallback: the service's answer of a bare Status.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

public interface IStatusCallback {
    void onResult(Status status);

    /**
     * A plain class here; Play services' Stub is a Binder that receives the call from the service
     * process.
     */
    abstract class Stub implements IStatusCallback {
    }
}
