// Stand-in for Firebase's OptionalProvider under the name the analytics code uses.
package app.component;

import app.provider.DeferredProvider;

public class OptionalProvider<T> extends DeferredProvider<T> {
}
