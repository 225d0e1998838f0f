/*
 * Collects Injectables in registration order and binds them all against one ViewFinder when
 * notified.
 */
package app.location;

import java.util.LinkedHashSet;
import java.util.Set;

import views.Injectable;
import views.ViewFinder;

/**
 * Hands a screen's or view's looked-up views to the parts that registered for them. A generated
 * class makes its own injector current while it initialises, registers itself, and calls
 * notifyViewChanged once its content is set.
 */
public final class ActivityInjector {
    /** The injector that inject registers with; null while a shared helper is built. */
    public static ActivityInjector current;

    /**
     * A LinkedHashSet keeps a listener registered twice only once, and binding follows
     * registration order.
     */
    public final Set<Injectable> listeners;

    public ActivityInjector(int capacity) {
        listeners = new LinkedHashSet<>(capacity);
    }

    public static void inject(Injectable listener) {
        // With no current injector the call is ignored, which keeps app-wide objects out of any
        // screen's list.
        if (current != null) {
            current.listeners.add(listener);
        }
    }

    public void notifyViewChanged(ViewFinder finder) {
        for (Injectable listener : listeners) {
            listener.bindViews(finder);
        }
    }
}
