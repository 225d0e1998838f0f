/*
 * Immutable stored event that pairs a database id with its transport context and event. The
 * constructor rejects a null context or null event with NullPointerException. equals and hashCode
 * cover all three values, and equals accepts any PersistedEventBase through its getters.
 */
package eventstore;

import transport.Event;
import transport.TransportContext;

public final class PersistedEvent
        extends PersistedEventBase {
    public final Event event;
    public final long id;
    public final TransportContext transportContext;

    public PersistedEvent(long id, TransportContext transportContext, Event event) {
        this.id = id;
        // Because of these checks, getTransportContext and getEvent never return null, which
        // equals and hashCode rely on.
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        this.transportContext = transportContext;
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.event = event;
    }

    @Override
    public final Event getEvent() {
        return this.event;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final TransportContext getTransportContext() {
        return this.transportContext;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PersistedEventBase) {
            PersistedEventBase event = (PersistedEventBase) other;
            return this.id == event.getId() &&
                    this.transportContext.equals(event.getTransportContext()) &&
                    this.event.equals(event.getEvent());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        // The id is folded to an int by XOR of its two halves and then mixed with the other fields
        // by multiplying by 1000003 and applying XOR. For example, id 5 gives 5 ^ 1000003 =
        // 1000006 before the context hash is mixed in.
        int result = ((int) (id ^ (id >>> 32))) ^ 1000003;
        result = (result * 1000003) ^ this.transportContext.hashCode();
        return (result * 1000003) ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
