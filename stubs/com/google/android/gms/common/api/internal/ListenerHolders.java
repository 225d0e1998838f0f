// Stand-in for Play services' ListenerHolders: makes the key a listener is registered under.
package com.google.android.gms.common.api.internal;

public class ListenerHolders {
    public static <L> ListenerHolder.ListenerKey<L> createListenerKey(L listener, String tag) {
        if (listener == null) throw new NullPointerException("Listener must not be null");
        // An empty tag passes here; Play services also rejects an empty listener type.
        if (tag == null) throw new NullPointerException("Listener type must not be null");
        return new ListenerHolder.ListenerKey<>(listener, tag);
    }
}
