// Stand-in for Play services' ClientSettings: what a client is built with (account name only here).
package com.google.android.gms.common.internal;

public final class ClientSettings {
    public final String accountName;

    public ClientSettings(String accountName) { this.accountName = accountName; }
}
