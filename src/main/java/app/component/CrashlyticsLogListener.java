/*
 * Once a deferred component is ready, casts it to CrashComponent and initializes it; also offers a
 * helper that starts a StringBuilder with the given text.
 */
package app.component;

import android.util.Log;

import app.crash.CrashComponent;
import app.deferred.DeferredValue;
import app.deferred.ValueSource;

public final class CrashlyticsLogListener implements DeferredValue.ReadyListener {

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }

    @Override
    public void onComponentReady(ValueSource component) {
        ((CrashComponent)component.get())
                .initialize();

        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }
}
