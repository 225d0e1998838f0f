// Stand-in for an AppLovin SDK internal: b records an adapter's initialisation result on its wrapper.
package com.applovin.impl.mediation;

import com.applovin.impl.g4;
import com.applovin.mediation.adapter.MaxAdapter;

public class f_2 {
    public static void b(g4 wrapper, MaxAdapter.InitializationStatus status, String errorMessage) {
        if (status == MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS) wrapper.completions++;
    }
}
