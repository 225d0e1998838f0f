// Stand-in for AppLovin MAX's mediation adapter contract: its initialisation status and completion callback.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    enum InitializationStatus { INITIALIZING, DOES_NOT_APPLY, INITIALIZED_UNKNOWN, INITIALIZED_FAILURE, INITIALIZED_SUCCESS, NOT_INITIALIZED }

    interface OnCompletionListener { void onCompletion(InitializationStatus status, String errorMessage); }
}
