package app.tutorial;

import android.view.ViewTreeObserver;

import nz.co.lanmefen.topo.help.HelpActivity_;

/**
 * Each layout pass redraws the current step without advancing it.
 */
public final class HelpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HelpActivity_ activity;

    public HelpLayoutListener(HelpActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        activity.showStep();
    }
}
