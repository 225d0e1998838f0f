/*
 * Marker view built in code that carries its own ActivityInjector. The constructor makes that
 * injector current only while it obtains the AppViewHelper for dimens, then restores the previous
 * one. create() runs onFinishInflate itself, because a view constructed directly is not inflated
 * from XML. The inflated flag ensures that the injector is notified about this view only once.
 */
package app.mapmarker;

import views.ViewFinder;
import app.location.ActivityInjector;
import app.map2.AppViewHelper;

import android.content.Context;
import android.view.View;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public final class InflatedElevationMarkerView extends ElevationMarkerView implements ViewFinder {
    public final ActivityInjector factory = new ActivityInjector(3);
    /**
     * Set once the injector has been notified about this view
     */
    public boolean inflated = false;

    public InflatedElevationMarkerView(Context context) {
        super(context);

        // install this view's injector while the helper is obtained
        final ActivityInjector previous = ActivityInjector.current;
        ActivityInjector.current = factory;

        dimens = AppViewHelper.getInstance(getContext());
        // Restoring the previous injector keeps other code from picking up this view's injector
        // after construction.
        ActivityInjector.current = previous;
    }

    public static InflatedElevationMarkerView create(Context context) {
        InflatedElevationMarkerView instance = new InflatedElevationMarkerView(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onFinishInflate() {
        // Guards against a second notification if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            factory.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.viewOnTouch("com.github.mikephil.charting", this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
