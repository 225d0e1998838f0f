// Stand-in for a crash-reporting internal: a receiver of analytics event bundles (a_2), and the adapter c_2 that keeps the last one.
package app.trackmap;

import android.os.Bundle;

public class X0 {
    public interface a_2 {
        void a(Bundle bundle);
    }

    public static class c_2 implements a_2 {
        public Bundle last;

        @Override
        public void a(Bundle bundle) { last = bundle; }
    }
}
