/*
 * Queued lifecycle step that forwards an inflate call with the activity, saved state and extras
 * bundle to the helper's delegate. It reports state 0, the lowest of the action states here.
 */
package app.maps.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class InflateAction implements LifecycleAction
{
    public final DeferredLifecycleHelper helper;
	public final Activity activity;
    public final Bundle savedState;
    public final Bundle extras;

    public InflateAction(DeferredLifecycleHelper helper, Activity activity, Bundle savedState, Bundle extras)
    {
        this.helper = helper;
		this.activity = activity;
        this.savedState = savedState;
        this.extras = extras;
    }
    
    @Override
    public final int getState()
    {
        return 0;
    }

    @Override
    public final void run()
    {
        // The delegate is read at run time, not at construction, so this action can be created
        // while helper.a is still unset.
        LifecycleDelegate delegate = helper.a;
        delegate.onInflate(activity, savedState, extras);
    }
}
