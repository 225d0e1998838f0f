// Stand-in for Play services' ActivityRecognition: names the activity recognition API.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzaj;

public class ActivityRecognition {
    public static final Api<Api.ApiOptions.NoOptions> API = zzaj.zzb;
}
