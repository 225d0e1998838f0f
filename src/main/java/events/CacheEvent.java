/*
 * Posted as bare values. The state is carried entirely by which constant is sent.
 */
package events;

/**
 * State of the offline cache worker.
 */
public enum CacheEvent {
    RUNNING,
    CLEARED
}
