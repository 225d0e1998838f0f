/*
 * A plain holder with public fields and no synchronization. Both fields are null until assigned.
 */
package location;

import android.location.Location;

/**
 * The last known positions the map screen reads for a place label: the primary fix first, the
 * secondary one when there is no primary.
 */
public final class LocationState {
    public Location primary;
    public Location secondary;
}
