package app.map2;

/**
 * Runnable posted for later: mode 0 cancels the toast of a toast helper.
 */
public final class MarkerRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public MarkerRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((AppToastHelper) target).cancelToast();
                break;
            default:
                break;
        }
    }
}
