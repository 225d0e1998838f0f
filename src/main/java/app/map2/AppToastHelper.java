/*
 * Singleton ToastHelper holding the application context, so toasts shown through it do not depend
 * on any one activity's lifetime.
 */
package app.map2;

import android.content.Context;

import app.location.ActivityInjector;

public final class AppToastHelper extends ToastHelper {

    public static AppToastHelper getInstance(Context context) {
        if (instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context app = context.getApplicationContext();
            AppToastHelper me = new AppToastHelper();
            // The context is assigned before the instance is published, so no caller can see this
            // object without it.
            me.context = app;
            instance = me;
            ActivityInjector.current = previous;
        }
        return instance;
    }

    public static AppToastHelper instance;
}
