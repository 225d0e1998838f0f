// Stand-in for a Play Core internal: the manager a location provider is built over (holds the context).
package app.provider;

import android.content.Context;

public class Manager {
    public final Context context;

    public Manager(Context context) { this.context = context; }
}
