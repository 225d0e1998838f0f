/*
 * DEFAULT_TARGET builds a new Point on every getPoint call, a million pixels along each axis,
 * beyond any screen.
 */
package app.target;

import android.graphics.Point;

import app.ui.PointProvider;

/**
 * Targets of the help balloon.
 */
public final class HelpTargets {

    /** No target yet: the ring sits off screen until the tour's first step moves it. */
    public static final PointProvider DEFAULT_TARGET = new PointProvider() {
        @Override
        public Point getPoint() {
            return new Point(1000000, 1000000);
        }
    };
}
