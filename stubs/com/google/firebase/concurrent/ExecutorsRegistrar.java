// Stand-in for Firebase's ExecutorsRegistrar: the qualified key of the background scheduled executor.
package com.google.firebase.concurrent;

import java.util.concurrent.ScheduledExecutorService;

import T0.s_2;

public class ExecutorsRegistrar {
    public @interface Background {}

    public static final s_2<ScheduledExecutorService> a = new s_2<>(Background.class, ScheduledExecutorService.class);
}
