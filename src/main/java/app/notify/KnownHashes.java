/*
 * Fixed table of two known byte-array wrappers, PRIMARY then SECONDARY, marked visible for
 * testing.
 */
package app.notify;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class KnownHashes {
    public static final ByteArrayWrapper[] KNOWN_HASHES =
            new ByteArrayWrapper[] {
                    KnownHashValues.PRIMARY,
                    KnownHashValues.SECONDARY,
            };
}
