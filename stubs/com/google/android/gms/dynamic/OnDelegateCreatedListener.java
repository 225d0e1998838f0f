// Stand-in for Play services' OnDelegateCreatedListener: told when the delegate exists.
package com.google.android.gms.dynamic;

public interface OnDelegateCreatedListener<T extends LifecycleDelegate> {
    void onDelegateCreated(T delegate);
}
