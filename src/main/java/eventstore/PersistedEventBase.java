/*
 * Abstract view of a stored event: its id, transport context and event payload.
 */
package eventstore;

import transport.Event;
import transport.TransportContext;

public abstract class PersistedEventBase {
    public abstract Event getEvent();

    public abstract long getId();

    public abstract TransportContext getTransportContext();
}
