/*
 * Subclasses get an Intent already aimed at componentClass through the caller's context. The
 * Intent is created once and kept, so extras added to it accumulate across uses.
 */
package intents;

import android.content.Context;
import android.content.Intent;

/** Holds an explicit intent for one component, built against the caller's context. */
public abstract class IntentBuilder {
    public final Context context;
    public final Intent intent;

    public IntentBuilder(Context context, Class<?> componentClass) {
        this.context = context;
        this.intent = new Intent(context, componentClass);
    }
}
