/*
 * Wraps one target object. It acts on the target as an EventHub when given a log sink, or as a b7
 * when applied as a Function.
 */
package analytics;

import androidx.arch.core.util.Function;

import app.logging.CrashlyticsLogSink;
import app.logging.LogSink;
import app.logging.LogSinkSetter;

import com.applovin.impl.b7;
import com.applovin.impl.v4;

public final class ForwardingListener implements LogSinkSetter, Function {
    public final Object target;
    public ForwardingListener(Object target) {
        super();
        this.target = target;
    }

    @Override
    public void setLogSink(LogSink sink) {
        EventHub hub = (EventHub) this.target;
        // Locking the hub makes the listener check and the add to events one step, matching the
        // GuardedBy lock on events.
        synchronized(hub) {
            // queue the sink while the placeholder listener is still installed
            if(hub.listener instanceof CrashlyticsLogSink) {
                hub.events.add(sink);
            }

            hub.listener.setLogSink(sink);
        }
    }

    @Override
    public Object apply(Object input) {
        Object target = this.target;
        return b7.n1(((b7)target), ((v4)input));
    }
}
