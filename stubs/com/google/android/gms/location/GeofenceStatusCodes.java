// Stand-in for Play services' GeofenceStatusCodes: maps a geofence service code to a status code.
package com.google.android.gms.location;

public class GeofenceStatusCodes {
    public static final int SUCCESS = 0;
    public static final int ERROR = 13;
    public static final int GEOFENCE_NOT_AVAILABLE = 1000;
    public static final int GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    public static final int GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002;

    /** Codes the service may answer pass through; anything else is a general error. */
    public static int zza(int statusCode) {
        if (statusCode == SUCCESS || (statusCode >= GEOFENCE_NOT_AVAILABLE && statusCode <= GEOFENCE_TOO_MANY_PENDING_INTENTS)) {
            return statusCode;
        }
        return ERROR;
    }
}
