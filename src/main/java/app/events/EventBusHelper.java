/*
 * Static wrappers over greenrobot's default EventBus; getInstance ignores its context and returns
 * one shared object.
 */
package app.events;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus helper: a thin layer over greenrobot EventBus's default bus.
 */
public class EventBusHelper {

    private static final EventBusHelper instance = new EventBusHelper();

    public static EventBusHelper getInstance(Context context) {
        return instance;
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Registers once: the tracks screen registers in onStart and again as a picked file comes back. */
    public static void register(Object subscriber) {
        // greenrobot throws when an object registers twice, so a subscriber that is already
        // registered returns early.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        EventBus.getDefault().register(subscriber);
    }

    public static void removeStickyEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
