/*
 * Keeps at most one toast on screen. showToast cancels any pending timed cancel and any current
 * toast, shows the new toast, and schedules a MarkerRunnable named "toast" to cancel it after a
 * fixed delay. cancelToast is the shared teardown path.
 */
package app.map2;

import android.content.Context;
import android.widget.Toast;

import background.Analytics;
import background.TimedTask;

public class ToastHelper {
    public Context context;
    public Toast toast;

    public final void cancelToast() {
        // Cancels any scheduled "toast" task first, so an earlier timer cannot close the new toast
        // early.
        Analytics.cancelAll("toast",true);
        if (toast != null)
        {
            toast.cancel();
            toast = null;
        }
    }

    public final void showToast(int stringResourceId, int duration) {
        cancelToast();
        // Duration 2 maps to LENGTH_LONG; every other value maps to LENGTH_SHORT.
        toast = Toast.makeText(context, stringResourceId, duration == LONG_TOAST ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        // The cast requires this object to be an AppToastHelper; on a plain ToastHelper it throws
        // ClassCastException.
        Runnable cancelToastRunnable = new MarkerRunnable((AppToastHelper) this, 0);
        int cancelTime;
        switch (duration) {
            case SHORT_TOAST -> cancelTime = SHORT_TOAST_CANCEL;
            case LONG_TOAST -> cancelTime = LONG_TOAST_CANCEL;
            // Durations other than 1 or 2 throw only after the toast is already showing, so it
            // stays on screen without a scheduled cancel.
            default -> throw new NullPointerException();
        }
        Analytics.execute(new TimedTask("toast", cancelTime, "toast", cancelToastRunnable));
    }

    private static final int SHORT_TOAST_CANCEL = 2000;
    /**
     * 2000 × 1.75 = 3500 ms.
     */
    private static final int LONG_TOAST_CANCEL = (int) (SHORT_TOAST_CANCEL * 1.75);
    private static final int SHORT_TOAST = 1;
    private static final int LONG_TOAST = 2;

}
