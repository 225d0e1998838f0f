// Stand-in for an AppLovin SDK internal: an event receiver; b keeps the last event.
package com.applovin.impl.sdk;

public class d_2 {
    public c_2.a_2 last;

    public static void b(d_2 receiver, c_2.a_2 event) { receiver.last = event; }
}
