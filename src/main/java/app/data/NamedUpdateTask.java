/*
 * Task that runs HutFetcher.loadCachedHut with its repository and name, and hands any throwable to
 * the default uncaught-exception handler.
 */
package app.data;

import background.Analytics;

public final class NamedUpdateTask extends Analytics.Task {
    public final HutFetcher repository;
    public final String name;

    public NamedUpdateTask(final HutFetcher repository, final String name) {
        super("", "", 0);

        this.repository = repository;
        this.name = name;
    }

    @Override
    public final void run() {
        try {
            HutFetcher.loadCachedHut(repository, name);
        } catch (Throwable ex) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
