/*
 * Queued lifecycle step that asks the delegate to create its view and puts that view in the given
 * FrameLayout, reporting state 2.
 */
package app.maps.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class InflateViewAction implements LifecycleAction
{
    public final DeferredLifecycleHelper helper;
    public final FrameLayout container;
    public final LayoutInflater inflater;
    public final ViewGroup parent;
    public final Bundle savedState;

    public InflateViewAction(DeferredLifecycleHelper helper, FrameLayout container, LayoutInflater inflater, ViewGroup parent, Bundle savedState)
    {
        this.helper = helper;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.savedState = savedState;
    }
    
    @Override
    public final int getState()
    {
        return 2;
    }

    @Override
    public final void run()
    {
        // Earlier children are removed first, so replaying this step replaces a previous view
        // instead of stacking a second one.
        container.removeAllViews();
        // parent is passed to onCreateView as given, but the result is added to container, not to
        // parent.
        View view = helper.a.onCreateView(inflater, parent, savedState);
        container.addView(view);
    }
}
