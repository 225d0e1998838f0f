/*
 * Compass view whose constructor runs injection with its own viewBinder as
 * ActivityInjector.current and then restores the previous one. After inflation it notifies
 * viewBinder once, and bindViews decodes the compass bitmap resource and creates a new Matrix.
 */
package nz.co.lanmefen.topo.view;

import app.location.ActivityInjector;

import app.mapmarker.BaseCompassView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;

import views.Injectable;
import views.ViewFinder;

public final class CompassView_ extends BaseCompassView implements ViewFinder, Injectable {

    public boolean injected = false;
    public final ActivityInjector viewBinder = new ActivityInjector(3);

    @Override
    public final void onFinishInflate() {

        // The injected flag stops a second notification if onFinishInflate runs again.
        if (!this.injected) {
            this.injected = true;
            this.viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public CompassView_(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        ActivityInjector previous = ActivityInjector.current;
        ActivityInjector.current = this.viewBinder;
        ActivityInjector.inject(this);
        // Restoring the saved injector keeps this binder from staying current after construction
        // ends.
        ActivityInjector.current = previous;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {

        this.compassBitmap = BitmapFactory.decodeResource(getResources(), 2131231123);
        this.matrix = new Matrix();
    }
}
