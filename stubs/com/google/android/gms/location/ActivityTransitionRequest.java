// Stand-in for Play services' ActivityTransitionRequest: the transitions to be told of.
package com.google.android.gms.location;

import java.util.List;

public class ActivityTransitionRequest {
    public final List transitions;

    public ActivityTransitionRequest(List transitions) { this.transitions = transitions; }
}
