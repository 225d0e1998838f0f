/*
 * Queued lifecycle step that calls onStart on the helper's delegate and reports state 4, between
 * view creation at 2 and resume at 5.
 */
package app.maps.lifecycle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class StartAction implements LifecycleAction
{
    public final DeferredLifecycleHelper helper;

    public StartAction(DeferredLifecycleHelper helper)
    {
        this.helper = helper;
    }
    
    @Override
    public final int getState()
    {
        return 4;
    }

    @Override
    public final void run()
    {
        helper.a.onStart();
    }
}
