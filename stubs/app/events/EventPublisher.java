// Stand-in for a library internal under a renamed package: publishes named events and keeps the last.
package app.events;

public class EventPublisher {
    public String last;
    public boolean lastSticky;

    public void publish(String name, boolean sticky) {
        last = name;
        lastSticky = sticky;
    }
}
