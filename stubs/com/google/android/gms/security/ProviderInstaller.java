// Stand-in for Play services' ProviderInstaller: the platform's security provider is used as it is, so this does nothing.
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    public static void installIfNeeded(Context context) {}
}
