/*
 * Lazily created singleton that keeps the application context, so no activity is held; isConnected
 * asks ConnectivityManager afresh on every call.
 */
package app.component;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a connected network. */
public final class IconHelper {
    public static IconHelper instance;
    public Context context;

    public static IconHelper getInstance(Context context) {
        if (instance == null) {
            IconHelper me = new IconHelper();
            me.context = context.getApplicationContext();
            instance = me;
        }
        return instance;
    }

    public final boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected, as does a network that is still connecting.
        return network != null && network.isConnected();
    }
}
