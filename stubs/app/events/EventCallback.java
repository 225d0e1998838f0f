// Stand-in for a Firebase internal (EventHandler): handles one delivered event.
package app.events;

public interface EventCallback {
    void handle(EventMessage event);
}
