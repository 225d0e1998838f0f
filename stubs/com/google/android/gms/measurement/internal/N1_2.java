// Stand-in for a Firebase measurement internal: logs an event (app id or error value, name, params).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface N1_2 {
    void a(String value, String name, Bundle params);
}
