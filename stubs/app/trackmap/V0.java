// Stand-in for a crash-reporting internal: the analytics proxy b_2, which hands event bundles to its current receiver a and queues sinks in c for its collector b; c_2 is the listener bridge given to the connector.
package app.trackmap;

import java.util.ArrayList;

public class V0 {
    public static class b_2 {
        public volatile X0.c_2 a = new X0.c_2();
        public volatile X0.d_2 b;
        public final ArrayList c = new ArrayList();
    }

    public static class c_2 {
        public X0.c_2 a;
        public X0.d_2 b;
    }
}
