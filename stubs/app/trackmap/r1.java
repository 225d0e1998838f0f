// Stand-in for Firebase's deferred-component names: a_2.a_3 is a handler run once a deferred component is there, b_2 the provider it is handed.
package app.trackmap;

import app.inject.Deferred;
import app.inject.Provider;

public class r1 {
    public static class a_2 {
        public interface a_3 extends Deferred.DeferredHandler {
            void a(b_2 holder);

            @Override
            default void handleDeferred(Provider provider) { a(provider::get); }
        }
    }

    public interface b_2 {
        Object get();
    }
}
