// Stand-in for Play services' LocationServices: where the fused location client is had.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) { return new FusedLocationProviderClient(context); }
}
