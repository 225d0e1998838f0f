/*
 * Holds only the Context given to its constructor and has no behaviour of its own.
 */
package cache;

import android.content.Context;

/**
 * The ad SDK's component that holds the application context for the ad cache. SdkManager builds it
 * once with the SDK; nothing else reads it.
 */
public final class CacheManager {
    public final Context context;

    public CacheManager(Context context) {
        this.context = context;
    }
}
