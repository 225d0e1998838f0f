/*
 * Singleton CacheWorkChecker that is wired with the application context and the shared
 * AnalyticsReporter, which hasActiveWork needs for its WorkManager query and its error reporting.
 */
package app.map2;

import android.content.Context;

import app.location.ActivityInjector;
import app.map3.BaseActivity;

public final class AppCacheWorkChecker extends CacheWorkChecker {

    /**
     * Only the first caller's activity matters, and only its application context is kept.
     */
    public static AppCacheWorkChecker getInstance(BaseActivity context) {
        if (instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context app = context.getApplicationContext();
            AppCacheWorkChecker me = new AppCacheWorkChecker();
            instance = me;
            // Ensures the reporter singleton exists, so any failure inside hasActiveWork can be
            // recorded.
            me.errorReporter = AnalyticsReporter.getInstance(app);
            me.context = app;
            ActivityInjector.current = previous;
        }
        return instance;
    }

    public static AppCacheWorkChecker instance;
}
