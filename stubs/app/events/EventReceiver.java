// Stand-in for a Firebase Crashlytics internal (AnalyticsEventReceiver): told each analytics event.
package app.events;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(String name, Bundle params);
}
