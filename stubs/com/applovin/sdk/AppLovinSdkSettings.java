// Stand-in for AppLovin's SDK settings: keeps what it is given.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean creativeDebuggerEnabled = true;

    public void setCreativeDebuggerEnabled(boolean enabled) { creativeDebuggerEnabled = enabled; }

    public boolean isCreativeDebuggerEnabled() { return creativeDebuggerEnabled; }
}
