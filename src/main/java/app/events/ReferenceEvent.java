/*
 * Five card events; SWITCH_COORDINATES is posted by CoordinateFormat.nextFormat after the stored
 * format changes.
 */
package app.events;

/**
 * Changes to the selected marker's card. The subscribers switch on the ordinals, so the order
 * matters.
 */
public enum ReferenceEvent {
    SELECTED,
    DESELECTED,
    REFRESH_REFERENCE,
    SWITCH_COORDINATES,
    REFRESH_ELEVATION
}
