// Stand-in for Play services' GoogleApiClient: the connection a PendingResult call runs on.
package com.google.android.gms.common.api;

/**
 * Empty here, with no connect or disconnect calls, unlike Play services' GoogleApiClient.
 */
public abstract class GoogleApiClient {
}
