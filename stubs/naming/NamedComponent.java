// Stand-in for Firebase's LibraryVersionComponent: names a library whose version is read from the context.
package naming;

import android.content.Context;

public final class NamedComponent {
    public interface NameProvider<T> {
        String getValue(T context);
    }
}
