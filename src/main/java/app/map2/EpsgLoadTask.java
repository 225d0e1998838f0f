/*
 * Runs EpsgRepository.loadBounds as a background task. Any throwable is passed to the default
 * uncaught-exception handler instead of being lost inside the task runner.
 */
package app.map2;

import background.Analytics;

public final class EpsgLoadTask extends Analytics.Task {
    public EpsgLoadTask(final EpsgRepository epsgRepository) {
        super("","",0);
        this.loader = epsgRepository;
    }

    @Override
    public final void run() {
        try {
            // Fills the repository's coordinate-system maps from the built-ins and the epsg.json
            // asset.
            EpsgRepository.loadBounds(loader);
        } catch (Throwable throwable) {
            // The current thread is reported as the failing one, as if the task itself had thrown.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public final EpsgRepository loader;

}
