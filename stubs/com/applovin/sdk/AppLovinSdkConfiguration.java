// Stand-in for the configuration AppLovin's initialise hands back: whether the consent dialog applies.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    private final ConsentDialogState consentDialogState;

    public AppLovinSdkConfiguration(ConsentDialogState state) { consentDialogState = state; }

    public ConsentDialogState getConsentDialogState() { return consentDialogState; }
}
