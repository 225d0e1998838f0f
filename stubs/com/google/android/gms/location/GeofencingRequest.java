// Stand-in for Play services' GeofencingRequest: the geofences to watch and the initial trigger.
package com.google.android.gms.location;

import java.util.List;

public class GeofencingRequest {
    public final List geofences;
    public final int initialTrigger;

    public GeofencingRequest(List geofences, int initialTrigger) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
    }
}
