/*
 * Append new constants after REMOVE_ADS so the existing ordinals keep their values.
 */
package events;

/**
 * Banner ad events. The subscribers switch on the ordinals, so the order matters.
 */
public enum AdvertisingEvent {
    INITIALIZED,
    SHOW_CONSENT,
    DISPLAYED,
    REMOVE_ADS
}
