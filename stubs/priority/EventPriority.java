// Stand-in for datatransport's Priority: how soon an event should be sent.
package priority;

public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
