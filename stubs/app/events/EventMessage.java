// Stand-in for a Firebase internal (an event delivered to a subscriber): its type and payload.
package app.events;

public class EventMessage {
    public final Class<?> type;
    public final Object payload;

    public EventMessage(Class<?> type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
