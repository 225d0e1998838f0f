/*
 * Task that runs HutFetcher.downloadHuts for its repository and passes any throwable to the
 * default uncaught-exception handler.
 */
package app.data;

import background.Analytics;

public final class HutRefreshTask extends Analytics.Task {
    public final HutFetcher repository;

    public HutRefreshTask(final HutFetcher repository) {
        super("", "", 0);

        this.repository = repository;
    }

    @Override
    public final void run() {
        try {
            HutFetcher.downloadHuts(repository);
        } catch (Throwable ex) {
            Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
