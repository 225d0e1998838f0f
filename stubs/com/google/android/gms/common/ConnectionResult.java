// Stand-in for Play services' ConnectionResult: the codes of the services' availability.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0, SERVICE_MISSING = 1, SERVICE_VERSION_UPDATE_REQUIRED = 2, SERVICE_DISABLED = 3, SERVICE_INVALID = 9;

    /**
     * No instance can be made here; Play services' ConnectionResult has public constructors that
     * take a status code.
     */
    private ConnectionResult() {}
}
