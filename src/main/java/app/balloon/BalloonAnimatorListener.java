/*
 * Bridges an Animator's end callback to a Runnable. Animator calls onAnimationEnd after a cancel
 * too, so the action also runs when the fade is cut short.
 */
package app.balloon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs its action once the balloon's fade has ended.
 */
public final class BalloonAnimatorListener extends AnimatorListenerAdapter {
    public final Runnable action;

    public BalloonAnimatorListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        action.run();
    }
}
