/*
 * Two states, for location updates beginning and ending.
 */
package app.events;

/**
 * Location updates started or stopped.
 */
public enum TrackingState {
    START,
    STOP
}
