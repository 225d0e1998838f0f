// Stand-in for a crash-reporting internal: the analytics proxy b_2, which hands event bundles to its current receiver a.
package app.trackmap;

import java.util.ArrayList;

public class V0 {
    public static class b_2 {
        public volatile X0.c_2 a = new X0.c_2();
        public final ArrayList c = new ArrayList();
    }
}
