// Stand-in for Play Billing's QueryPurchasesParams and its builder.
package store;

public final class PurchaseQuery {
    public final String productType;

    public PurchaseQuery(Builder builder) {
        productType = builder.productType;
    }

    public static final class Builder {
        public String productType;
    }
}
