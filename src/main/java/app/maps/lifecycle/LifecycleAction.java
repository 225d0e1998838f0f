/*
 * Deferred step on a lifecycle delegate: run performs the step and getState reports its numeric
 * stage.
 */
package app.maps.lifecycle;

public interface LifecycleAction
{
    int getState();
    void run();
}
