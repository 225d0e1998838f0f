// Stand-in for an AppLovin SDK internal: the mediation service; a keeps the adapter parameters it is handed.
package com.applovin.impl.mediation;

import com.applovin.impl.t2_2;

public class b_2 {
    public t2_2 parameters;

    public static void a(b_2 service, t2_2 parameters) { service.parameters = parameters; }
}
