// Stand-in for a Firebase measurement internal: the consent types.
package com.google.android.gms.measurement.internal;

public enum zzjw {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
