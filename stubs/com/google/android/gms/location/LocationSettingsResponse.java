// Stand-in for Play services' LocationSettingsResponse: a successful settings check.
package com.google.android.gms.location;

/**
 * Play services' class also hands back the states the check found; this one has no getter for
 * them.
 */
public class LocationSettingsResponse {
    private final LocationSettingsResult result;

    public LocationSettingsResponse(LocationSettingsResult result) { this.result = result; }
}
