/*
 * Subscribes itself to the event bus when constructed and keeps a sliding window of the last SIZE
 * Location events, delivered on the main thread.
 */
package app.data;

import android.content.Context;
import android.location.Location;

import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.map2.AnalyticsReporter;

import app.events.EventBusHelper;

/**
 * Keeps the latest location fixes from the event bus, so a speed can be averaged over them when a
 * fix reports none.
 */
public final class SpeedTracker {
    /** How many of the latest fixes are kept. */
    public static final int SIZE = 5;

    public final LinkedList<Location> locations = new LinkedList<>();
    public AnalyticsReporter errorReporter;

    public SpeedTracker(Context context) {
        this.errorReporter = AnalyticsReporter.getInstance(context);
        // register skips an object already subscribed, so this runs once per instance; nothing
        // here unregisters it.
        EventBusHelper.register(this);
    }

    /** Oldest fix first; the oldest is dropped once SIZE are kept. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(Location location) {
        locations.addLast(location);
        // With SIZE 5, the sixth fix pushes out the first, so the list never holds more than five.
        if (locations.size() > SIZE) {
            locations.removeFirst();
        }
    }
}
