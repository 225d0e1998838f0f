// Stand-in for a Play services internal: the activity recognition API.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Api;

public class zzaj {
    /**
     * Has a null client builder; Play services' activity recognition API builds its client.
     */
    public static final Api<Api.ApiOptions.NoOptions> zzb = new Api<>("ActivityRecognition.API", null);
}
