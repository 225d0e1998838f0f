/*
 * Empty class that carries only the VisibleForTesting annotation.
 */
package app.notify;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class TestOnlyMarker {
}
