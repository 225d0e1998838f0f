// Stand-in for Firebase analytics-connector names: a_2 is the connector, whose b registers a listener for an origin and gives its handle (b_2), or null.
package app.trackmap;

public class Q0 {
    public interface a_2 {
        b_2 b(String origin, V0.c_2 listener);
    }

    public static class b_2 {
    }
}
