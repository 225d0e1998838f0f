/*
 * Advances the tutorial one step on each finger-down touch and redraws it through showStep.
 * Returning true consumes every touch event, including moves and lifts, so the view's own handling
 * never runs.
 */
package app.tutorial;

import android.view.MotionEvent;
import android.view.View;

import nz.co.lanmefen.topo.help.HelpActivity_;

public final class HelpTouchListener implements View.OnTouchListener {

    public final HelpActivity_ activity;

    public HelpTouchListener(HelpActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.step++;
            activity.showStep();
        }
        return true;
    }
}
