// Stand-in for a Firebase Crashlytics internal (the receiver of Crashlytics-origin events): keeps their names.
package app.events;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ClxEventReceiver implements EventReceiver {
    public final List<String> received = new ArrayList<>();

    @Override public void onEvent(String name, Bundle params) { received.add(name); }
}
