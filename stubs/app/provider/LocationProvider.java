// Stand-in for a Play Core internal: a provider built from a context and its manager.
package app.provider;

import android.content.Context;

public class LocationProvider {
    public final Context context;
    public final Manager manager;

    public LocationProvider(Context context, Manager manager) {
        this.context = context;
        this.manager = manager;
    }
}
