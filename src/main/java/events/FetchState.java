/*
 * New states belong after FETCHED, because inserting one earlier renumbers every state after it.
 */
package events;

/**
 * State of a DOC data fetch (huts, campsites, tracks). The subscribers switch on the ordinals,
 * so the order matters.
 */
public enum FetchState {
    FETCHING,
    NOT_FOUND,
    ERROR,
    IMPORTING,
    IMPORTED,
    FETCHED
}
