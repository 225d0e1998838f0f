/*
 * Singleton ViewHelper wired with the application context and the preference store. dpToPx and
 * tintDrawables read the context, and isEdgeToEdgeEnabled reads the store.
 */
package app.map2;

import android.content.Context;

import app.location.ActivityInjector;
import prefs.PreferenceStore;

public final class AppViewHelper extends ViewHelper {

    public static AppViewHelper getInstance(Context context) {
        if (instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context app = context.getApplicationContext();
            AppViewHelper me = new AppViewHelper();
            instance = me;
            // The preference store is kept under the name flags, because isEdgeToEdgeEnabled reads
            // a boolean preference from it.
            me.flags = PreferenceStore.getInstance(app);
            me.context = app;
            ActivityInjector.current = previous;
        }
        return instance;
    }

    public static AppViewHelper instance;
}
