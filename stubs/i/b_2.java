// Stand-in for Play Billing's BillingFlowParams, ProductDetailsParams (+ builder) and SubscriptionUpdateParams.
package i;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    public boolean a;
    public b_3 b;
    public List c;
    public ArrayList d;

    public static final class a_2 {
        public final d_2 a;
        public final String b;

        public a_2(a_3 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a_3 {
            public d_2 a;
            public String b;
        }
    }

    public static final class b_3 {
    }
}
