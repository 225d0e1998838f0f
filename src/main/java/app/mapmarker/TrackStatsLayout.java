/*
 * Plain holder for text views and helpers assigned from outside; apart from a typed view lookup,
 * it does no work of its own.
 */
package app.mapmarker;

import app.data.LocationService;
import app.data.SpeedTracker;
import app.location.ActivityRecognitionCall;
import app.map2.EpsgRepository;
import prefs.PreferenceStore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the location panel's coordinates, speed, bearing and altitude views. Fields are set from
 * outside; the constructor only calls super.
 */
public class TrackStatsLayout extends LinearLayout {

    public TextView altitudeText;
    public TextView coordinatesText;
    public TextView speedText;
    public TextView bearingText;

    public SpeedTracker speedTracker;
    public PreferenceStore settings;
    public EpsgRepository coordinateFormat;
    public LocationService locationProvider;
    public ActivityRecognitionCall distanceFormatter;

    public TrackStatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The generic return type lets callers assign the found view without a cast; a wrong type only
     * fails at the assignment.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

}
