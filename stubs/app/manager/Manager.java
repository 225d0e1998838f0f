// Stand-in for a Play Core internal: a manager built from a context, its options and settings.
package app.manager;

import android.content.Context;

import app.location.Options;
import app.settings.Settings;

public class Manager extends app.provider.Manager {
    public final Options options;
    public final Settings settings;

    public Manager(Context context, Options options, Settings settings) {
        super(context);
        this.options = options;
        this.settings = settings;
    }
}
