/*
 * Runs one deferred action chosen by the type code fixed at construction, casting the stored
 * target and argument to whatever that action expects; a mismatched pair fails with a
 * ClassCastException when run, not when built.
 */
package app.marker.ui;

import app.events.EventPublisher;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.applovin.impl.l2_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;

import nz.co.lanmefen.topo.marker.list.MarkersActivity_;

/**
 * Simple runnable wrapper.
 */
public final class ActionRunnable implements Runnable {

    /** The target instance. */
    public final Object target;

    /** An argument value. */
    public final Object valueA;

    /** The runnable type. */
    public final int type;

    /**
     * Constructs a new ActionRunnable
     *
     * @param type
     *            the type of runnable
     *
     * @param target
     *            the target
     *
     * @param valueA
     *            the value
     */
    public ActionRunnable(int type, Object target, Object valueA) {
        this.type =type;
        this.target = target;
        this.valueA = valueA;
    }

    @Override
    public final void run() {
        switch (type) {
            // Sets the markers screen toolbar title to a formatted string resource, with valueA
            // filled in as its single format argument.
            case 0:
                ((MarkersActivity_) target).toolbar.setTitle(((MarkersActivity_) target).getString(2131952129, (String) valueA));
                break;
            // Publishes valueA through the event publisher, always passing false as the second
            // argument.
            case 1:
                ((EventPublisher) target).publish((String) valueA, false);
                break;
            case 2:
                l2_2.I((AppLovinBidTokenCollectionListener) target, (String) valueA);
                break;
            case 3:
                com.applovin.impl.sdk.n_2.b((com.applovin.impl.sdk.n_2) target, (Long) valueA);
                break;
            // Every type outside 0 to 3 lands here, so any unknown code is treated as this image
            // call.
            default:
                ImageViewUtils.b((ImageView) target, (Bitmap) valueA);
        }
    }
}
