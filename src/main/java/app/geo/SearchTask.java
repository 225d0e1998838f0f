/*
 * Analytics task named "search" that runs the activity's prediction lookup for one query. Any
 * Throwable from that lookup is passed to the default uncaught exception handler on the current
 * thread instead of propagating from run.
 */
package app.geo;

import background.Analytics;

import nz.co.lanmefen.topo.search.SearchActivity_;

public final class SearchTask extends Analytics.Task {
    public final SearchActivity_ activity;
    public final String query;

    public SearchTask(SearchActivity_ activity, String query) {
        super("search", "", 750L);
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        try {
            SearchActivity_.findPredictions(activity, query);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }
}
