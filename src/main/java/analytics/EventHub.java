/*
 * Sets up the hub with a CrashlyticsLogSink as its first listener, a DefaultEventLogger as its
 * store and an empty list. It then hands the provider's whenAvailable a MapClickHandler bound to
 * this hub. ForwardingListener locks on the hub to queue sinks in that list.
 */
package analytics;

import app.analytics.AnalyticsProvider;
import app.component.OptionalProvider;
import app.events.DefaultEventLogger;
import app.events.EventLogger;
import app.inject.Deferred;
import app.logging.CrashlyticsLogSink;
import app.logging.LogSinkSetter;
import app.trackmap.MapClickHandler;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;

/**
 * Event processor.
 */
public final class EventHub {

    @GuardedBy("this")
    public final ArrayList events;
    public volatile EventLogger store;
    public volatile LogSinkSetter listener;

    public EventHub(Deferred<AnalyticsProvider> provider) {
        super();
        CrashlyticsLogSink crashlytic = new CrashlyticsLogSink();
        DefaultEventLogger storage = new DefaultEventLogger();
        this.listener = crashlytic;
        this.events = new ArrayList();
        this.store = storage;
        MapClickHandler dispatcher = new MapClickHandler(this);
        ((OptionalProvider)provider).whenAvailable(dispatcher);
    }
}
