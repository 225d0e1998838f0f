package app.mapmarker;

import app.data.LocationService;
import app.location.ActivityRecognitionCall;
import app.map2.EpsgRepository;
import prefs.PreferenceStore;
import app.tracking.Tracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the track duration, distance, ascent and descent views. Fields are set from outside; the
 * constructor only calls super.
 */
public class TrackStatsLayout extends LinearLayout {

    public TextView durationText;
    public TextView distanceText;
    public TextView ascentText;
    public TextView descentText;

    public Tracker tracker;
    public PreferenceStore settings;
    public EpsgRepository dataProvider;
    public LocationService locationProvider;
    public ActivityRecognitionCall formatter;

    public TrackStatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The return type is inferred at the call site, and a mismatched type fails there with
     * ClassCastException.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

}
