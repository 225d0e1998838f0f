// Stand-in for a crash-reporting internal: a receiver of analytics event bundles (a_2), the adapter c_2 that keeps the last one, the connector holder e and the sink collector d_2.
package app.trackmap;

import android.os.Bundle;

import java.util.ArrayList;

public class X0 {
    public interface a_2 {
        void a(Bundle bundle);
    }

    public static class c_2 implements a_2 {
        public Bundle last;
        public e connector;

        public c_2() { }

        public c_2(e connector) { this.connector = connector; }

        @Override
        public void a(Bundle bundle) { last = bundle; }
    }

    public static class e {
        public final Q0.a_2 connector;

        public e(Q0.a_2 connector) { this.connector = connector; }
    }

    public static class d_2 {
        public final ArrayList<Y0.a_2> sinks = new ArrayList<>();

        public void a(Y0.a_2 sink) { sinks.add(sink); }
    }
}
