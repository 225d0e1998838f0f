// Stand-in for Play Billing's AcknowledgePurchaseParams: the purchase token.
package G0;

public final class e {
    public String a;
}
