package app.events;

/**
 * The elevation graph shown or hidden. The subscribers switch on the ordinals, so the order
 * matters.
 */
public enum GraphViewEvent {
    SHOWN,
    HIDDEN
}
