package app.events;

/**
 * Sticky bus event about the location provider; the map screen removes it once handled.
 */
public class ProviderEvent {
}
