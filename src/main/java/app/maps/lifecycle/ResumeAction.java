/*
 * Queued lifecycle step that calls onResume on the helper's delegate and reports state 5, the
 * highest of the action states here.
 */
package app.maps.lifecycle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class ResumeAction implements LifecycleAction {
    public final DeferredLifecycleHelper helper;

    public ResumeAction(DeferredLifecycleHelper helper)
    {
        this.helper = helper;
    }
    
    @Override
    public final int getState()
    {
        return 5;
    }

    @Override
    public final void run()
    {
        helper.a.onResume();
    }
}
