/*
 * A runnable that calls the settings fragment's refresh when it runs, whichever thread or handler
 * it was posted to.
 */
package prefs;

/**
 * Posted after a preference change, so the screen refreshes once the new value is stored.
 */
public final class PreferenceRefresher implements Runnable {
    public final SettingsFragment fragment;
    public final int mode;

    public PreferenceRefresher(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        fragment.refresh();
    }
}
