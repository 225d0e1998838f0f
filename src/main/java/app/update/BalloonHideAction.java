/*
 * The shown flag is set before prepare() is called. Anything prepare reads from state therefore
 * already sees the balloon as shown.
 */
package app.update;

import app.balloon.BalloonView;

/**
 * Run when the balloon's fade-in ends: the balloon is on screen, so it places its text and
 * records that it has been shown.
 */
public final class BalloonHideAction implements Runnable {
    public final BalloonView view;

    public BalloonHideAction(BalloonView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.state.shown = true;
        view.prepare();
    }
}
