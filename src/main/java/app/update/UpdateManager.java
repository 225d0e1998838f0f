/*
 * Holds what an update request needs: the context, the StorageSizer, and the package name read
 * from the context once at construction. The service field is not assigned here.
 * buildRequestBundle puts the name it is given, not the manager's own, under "package.name".
 */
package app.update;

import android.content.Context;
import android.os.Bundle;

import app.playcore.Logger;
import app.playcore.UpdateService;

/**
 * The connection to the store's update service. No store runs here, so no service is bound.
 */
public final class UpdateManager {
    public static final Logger logger = new Logger("AppUpdateService");

    public final Context context;
    public final StorageSizer sizer;
    public final String packageName;
    public UpdateService service;

    public UpdateManager(Context context, StorageSizer sizer) {
        this.context = context;
        this.sizer = sizer;
        this.packageName = context.getPackageName();
    }

    public static Bundle buildRequestBundle(UpdateManager manager, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("package.name", packageName);
        return bundle;
    }
}
