/*
 * Stats overlay built on TrackStatsLayout. The constructor creates its own SpeedTracker and fills
 * the helper fields while its viewBinder is the current injector, then restores the previous one.
 * The first onFinishInflate inflates the layout into this view and notifies the binder, after
 * which bindViews picks up the coordinate, speed, bearing and altitude text views.
 */
package nz.co.lanmefen.topo.view;

import app.location.ActivityInjector;
import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;

import app.data.LocationService;
import app.data.SpeedTracker;

import app.map2.EpsgRepository;

import app.mapmarker.TrackStatsLayout;

import prefs.PreferenceStore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import views.Injectable;
import views.ViewFinder;

public final class LocationHud_ extends TrackStatsLayout implements ViewFinder, Injectable {

    public boolean injected = false;
    public final ActivityInjector viewBinder = new ActivityInjector(3);

    @Override
    public final void onFinishInflate() {
        // The flag limits inflation to one time, so the layout is never added twice.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), 2131558579, this);
            this.viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public LocationHud_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ActivityInjector previous = ActivityInjector.current;
        ActivityInjector.current = this.viewBinder;
        // SpeedTracker is built with new rather than getInstance, so each HUD has its own tracker.
        this.speedTracker = new SpeedTracker(getContext());
        ActivityInjector.inject(this);
        this.coordinateFormat = EpsgRepository.getInstance(getContext());
        // Called only for the lookup; the result is not stored.
        ElevationDistanceHelper.getInstance(getContext());
        this.distanceFormatter = ActivityRecognitionCall.getInstance(getContext());
        this.settings = PreferenceStore.getInstance(getContext());
        this.locationProvider = LocationService.getInstance(getContext());
        ActivityInjector.current = previous;
    }

    @Override
    public final void bindViews(ViewFinder finder) {
        this.coordinatesText = (TextView) finder.findView(2131361992);
        this.speedText = (TextView) finder.findView(2131362409);
        this.bearingText = (TextView) finder.findView(2131361944);
        this.altitudeText = (TextView) finder.findView(2131361903);
    }
}
