/*
 * Base for values identified by a 25-byte array. The constructor hashes those bytes once. Equality
 * against any zzaa first compares that stored hash with the other side's zzc(), and only then
 * compares full byte contents unwrapped from zzd(). Subclasses decide what getByteArray returns,
 * and it can be longer than the 25 bytes that were hashed, so matching hashes alone do not mean
 * equal values. stringToBytes converts text to bytes at one byte per character.
 */
package app.notify;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzaa;
import com.google.android.gms.common.internal.zzz;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class ByteArrayWrapper extends zzz {
    public final int hash;

    public ByteArrayWrapper(byte[] bytes) {
        // Any other length throws IllegalArgumentException before the hash is taken.
        Preconditions.checkArgument(bytes.length == 25);
        this.hash = Arrays.hashCode(bytes);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        byte[] otherValue;

        if (obj != null && obj instanceof zzaa) {
            try {
                zzaa other = (zzaa)obj;
                // The cheap hash comparison rejects mismatches before zzd() is read from the other
                // side.
                if (other.zzc() != this.hash) {
                    return false;
                } else {
                    IObjectWrapper otherWrapper = other.zzd();
                    if (otherWrapper != null) {
                        otherValue = (byte[])ObjectWrapper.unwrap(otherWrapper);
                        return Arrays.equals(this.getByteArray(), otherValue);
                    } else {
                        return false;
                    }
                }
            } catch (RemoteException re) {
                // A remote failure while reading the other side counts as not equal instead of
                // propagating.
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final int zzc() {
        return this.hash;
    }

    public abstract byte[] getByteArray();

    @Override
    public final IObjectWrapper zzd() {
        return ObjectWrapper.wrap(this.getByteArray());
    }

    /**
     * ISO-8859-1 must be supported by every Java platform, so the AssertionError path is not
     * expected; each char up to 0xFF becomes one byte, e.g. "AB" gives {0x41, 0x42}.
     */
    public static byte[] stringToBytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
