/*
 * getByteArray computes the bytes on first use and keeps them only weakly, so computeBytes may run
 * again after garbage collection. The lock on this stops concurrent callers from computing at the
 * same time.
 */
package app.notify;

import java.lang.ref.WeakReference;

/** A byte wrapper whose bytes are computed lazily and cached weakly. */
public abstract class LazyByteArrayWrapper extends ByteArrayWrapper {

    /**
     * Shared starting reference whose get() is always null, which forces the first computation.
     */
    public static final WeakReference EMPTY_REF = new WeakReference(null);

    public WeakReference cachedBytes;

    public LazyByteArrayWrapper(byte[] bytes) {
        super(bytes);
        this.cachedBytes = EMPTY_REF;
    }

    public abstract byte[] computeBytes();

    @Override
    public final byte[] getByteArray() {
        byte[] bytes;
        synchronized(this) {
            bytes = (byte[]) this.cachedBytes.get();
            if (bytes == null) {
                bytes = this.computeBytes();
                this.cachedBytes = new WeakReference(bytes);
            }
        }

        return bytes;
    }
}
