// Stand-in for Play services' DeferredLifecycleHelper: the delegate (a), saved state (b) and the lifecycle
// actions queued until the delegate exists (c).
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
    public T a;
    public Bundle b;
    public LinkedList c = new LinkedList();

    public T getDelegate() { return a; }
}
