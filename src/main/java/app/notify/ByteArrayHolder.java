package app.notify;

import java.util.Arrays;

/** A zzz that simply holds a sequence of bytes. */
public final class ByteArrayHolder extends ByteArrayWrapper {
    public final byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getByteArray() {
        return bytes;
    }
}
