/*
 * Wraps one moveTo call on the balloon so it can be posted and run later. The target and the
 * animate flag are fixed at construction and passed through unchanged.
 */
package balloon;

import app.balloon.BalloonView;
import app.ui.PointProvider;

/**
 * Moves the balloon onto its target once the target's layout has settled.
 */
public final class BalloonTargetRunnable implements Runnable {
    public final BalloonView balloon;
    public final PointProvider target;
    public final boolean animate;

    public BalloonTargetRunnable(BalloonView balloon, PointProvider target, boolean animate) {
        this.balloon = balloon;
        this.target = target;
        this.animate = animate;
    }

    @Override
    public void run() {
        balloon.moveTo(target, animate);
    }
}
