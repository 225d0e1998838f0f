package com.google.android.gms.measurement.internal;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's own event bus helper (not a Play services class): a thin layer over greenrobot
 * EventBus's default bus. a = instance, b = post, c = register, d = remove a sticky event,
 * e = unregister.
 */
public class s_2 {

    private static final s_2 instance = new s_2();

    public static s_2 a(Context context) {
        return instance;
    }

    public static void b(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Registers once: the tracks screen registers in onStart and again as a picked file comes back. */
    public static void c(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        EventBus.getDefault().register(subscriber);
    }

    public static void d(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    public static void e(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
