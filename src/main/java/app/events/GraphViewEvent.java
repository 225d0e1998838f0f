/*
 * Two states: a graph point chosen, or that choice dropped.
 */
package app.events;

/**
 * A point of the elevation graph selected, or the selection cleared. The subscribers switch on
 * the ordinals, so the order matters.
 */
public enum GraphViewEvent {
    SELECTION,
    SELECTION_CLEARED
}
