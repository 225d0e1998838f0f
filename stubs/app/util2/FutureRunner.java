// Stand-in for a library internal under a renamed package: the completer of a future.
package app.util2;

import androidx.concurrent.futures.AbstractResolvableFuture;

public class FutureRunner {
    public static class Completer {
        public final AbstractResolvableFuture outer = new AbstractResolvableFuture();
    }
}
