/*
 * Twelve states; the three merge states come last, after SAVED, and MERGE_ERROR is separate from
 * ERROR.
 */
package app.events;

/**
 * Progress of track file work: import, opening, saving, merging and the recording line. The
 * subscribers switch on the ordinals, so the order matters.
 */
public enum ImportEvent {
    IMPORTING,
    PREPARING,
    ALREADY_EXISTS,
    ERROR,
    IMPORTED,
    INVALID,
    READY,
    UPDATED,
    SAVED,
    MERGING,
    MERGED,
    MERGE_ERROR
}
