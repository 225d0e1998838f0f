/*
 * Every show call builds a new Snackbar through make, which first dismisses the one held in
 * snackbar, and then show records the new bar before displaying it. The field therefore always
 * names the latest bar, and isBusy and dismiss both work on it. The plain calls differ only in
 * duration; the icon variants also change the bar's text view, and one adds an action button.
 */
package app.map2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows one snackbar at a time on a screen's root view; a new message replaces the one showing.
 */
public final class NetworkHelper {
    /**
     * The latest bar shown, or null after dismiss or before the first message.
     */
    public Snackbar snackbar;

    /**
     * Each call returns a new helper, so the one-bar-at-a-time rule holds only for bars shown
     * through the same instance.
     */
    public static NetworkHelper getInstance(Context context) {
        return new NetworkHelper();
    }

    public final void showMessage(int message, View view) {
        show(make(view, message, Snackbar.LENGTH_SHORT));
    }

    public final void showSuccess(int message, View view) {
        show(make(view, message, Snackbar.LENGTH_SHORT));
    }

    public final void showLong(int message, View view) {
        show(make(view, message, Snackbar.LENGTH_LONG));
    }

    public final void showError(int message, View view) {
        show(make(view, message, Snackbar.LENGTH_LONG));
    }

    /** Stays until dismissed; while it shows, isBusy answers true. */
    public final void showIndefinite(int message, View view) {
        show(make(view, message, Snackbar.LENGTH_INDEFINITE));
    }

    /** A message with an icon before its text, wrapped to at most maxLines lines. */
    public final void showMessage(int message, int icon, int maxLines, View view) {
        Snackbar bar = make(view, message, Snackbar.LENGTH_LONG);
        withIcon(bar, icon, maxLines);
        show(bar);
    }

    public final void showMessage(View view, int message, int icon, int maxLines, int action, View.OnClickListener listener) {
        Snackbar bar = make(view, message, Snackbar.LENGTH_LONG);
        withIcon(bar, icon, maxLines);
        bar.setAction(action, listener);
        show(bar);
    }

    public final boolean isBusy() {
        // A short or long bar never counts as busy, even while on screen; only an indefinite bar
        // that is still shown or queued does.
        return snackbar != null && snackbar.getDuration() == Snackbar.LENGTH_INDEFINITE && snackbar.isShownOrQueued();
    }

    public final void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    private Snackbar make(View view, int message, int duration) {
        // The old bar is dismissed before the new one is built, so two bars from this helper never
        // show together.
        dismiss();
        return Snackbar.make(view, message, duration);
    }

    private void show(Snackbar bar) {
        snackbar = bar;
        bar.show();
    }

    private static void withIcon(Snackbar bar, int icon, int maxLines) {
        // The bar's text view is reached by the Material library's id; the icon goes in the start
        // slot, and 0 for the other sides means no drawable there.
        TextView text = bar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        text.setMaxLines(maxLines);
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
}
