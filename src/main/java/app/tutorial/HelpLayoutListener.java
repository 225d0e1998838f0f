package app.tutorial;

import android.view.ViewTreeObserver;

import nz.co.lanmefen.topo.help.HelpActivity_;

/**
 * Shows the current step on the first layout pass, then stops listening.
 */
public final class HelpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HelpActivity_ activity;

    public HelpLayoutListener(HelpActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        activity.overlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.showStep();
    }
}
