// Stand-in for a crash-reporting internal: a_2 is a breadcrumb sink queued on the analytics proxy.
package app.trackmap;

public class Y0 {
    public interface a_2 {
    }
}
