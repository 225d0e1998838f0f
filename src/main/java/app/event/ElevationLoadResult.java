/*
 * Four states: one while the request runs, three for how it ended.
 */
package app.event;

/**
 * Outcome of an elevation request. The subscribers switch on the ordinals, so the order matters.
 */
public enum ElevationLoadResult {
    FETCHING,
    SUCCESS,
    SIZE_LIMIT,
    ERROR
}
