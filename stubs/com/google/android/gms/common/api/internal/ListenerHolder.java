// Stand-in for Play services' ListenerHolder: holds one listener and notifies it until cleared.
package com.google.android.gms.common.api.internal;

public final class ListenerHolder<L> {
    private volatile L listener;
    private final ListenerKey<L> key;

    public ListenerHolder(L listener, String tag) {
        this.listener = listener;
        this.key = new ListenerKey<>(listener, tag);
    }

    /**
     * Keeps the key; Play services' clear also drops it, so getListenerKey then gives null.
     */
    public void clear() { listener = null; }

    public ListenerKey<L> getListenerKey() { return key; }

    /** Notifies the listener, or tells the notifier it failed when the holder was cleared. */
    public void notifyListener(Notifier<? super L> notifier) {
        // Notifies on the calling thread at once; Play services' ListenerHolder posts the notice
        // to its looper or executor.
        L current = listener;
        if (current == null) {
            notifier.onNotifyListenerFailed();
            return;
        }
        try {
            notifier.notifyListener(current);
        } catch (RuntimeException e) {
            notifier.onNotifyListenerFailed();
            throw e;
        }
    }

    public interface Notifier<L> {
        void notifyListener(L listener);
        void onNotifyListenerFailed();
    }

    public static final class ListenerKey<L> {
        private final L listener;
        private final String tag;

        public ListenerKey(L listener, String tag) {
            this.listener = listener;
            this.tag = tag;
        }

        @Override public boolean equals(Object o) {
            return o instanceof ListenerKey && listener == ((ListenerKey<?>) o).listener && tag.equals(((ListenerKey<?>) o).tag);
        }
        @Override public int hashCode() { return System.identityHashCode(listener) * 31 + tag.hashCode(); }
    }
}
