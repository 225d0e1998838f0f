// Stand-in for an AppLovin SDK internal: a mediation adapter wrapper; a hands its completion to an executor, c completes it.
package com.applovin.impl;

import java.util.concurrent.Executor;

public class g4 {
    public int completions;

    public interface b_2 {
    }

    public static void a(g4 wrapper, Executor executor, b_2 listener) { executor.execute(() -> c(wrapper, listener)); }

    public static void c(g4 wrapper, b_2 listener) { wrapper.completions++; }
}
