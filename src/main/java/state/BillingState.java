/*
 * The outcomes a subscription check can report, from subscribed through failure and unsupported.
 */
package state;

/**
 * Subscription state. The subscribers switch on the ordinals, so the order matters.
 */
public enum BillingState {
    SUBSCRIBED,
    UNSUBSCRIBED,
    CANCELLED,
    PURCHASE_FAILED,
    ERROR,
    UNSUPPORTED
}
