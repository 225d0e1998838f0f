/*
 * Implemented by whatever a balloon should point at. BalloonTargetRunnable hands one to
 * BalloonView.moveTo.
 */
package app.ui;

import android.graphics.Point;

/**
 * Gives the window point a help balloon points at.
 */
public interface PointProvider {
    Point getPoint();
}
