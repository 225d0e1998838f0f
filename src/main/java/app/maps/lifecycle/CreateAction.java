/*
 * Queued lifecycle step that replays onCreate with the saved state on the helper's delegate, and
 * reports state 1.
 */
package app.maps.lifecycle;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class CreateAction implements LifecycleAction {
    public final DeferredLifecycleHelper helper;
    public final Bundle savedState;

    public CreateAction(DeferredLifecycleHelper helper, Bundle savedState)
    {
        this.helper = helper;
        this.savedState = savedState;
    }
    
    @Override
    public final int getState()
    {
        return 1;
    }

    @Override
    public final void run()
    {
        // helper.a must already be set. onDelegateCreated in CallbackAdapter sets it before
        // running the queue.
        helper.a.onCreate(savedState);
    }
}
