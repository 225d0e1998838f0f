/*
 * Lets activities launched together as a task stack show up in Robolectric's record of started
 * activities, the way a single start already does.
 */
package nz.co.lanmefen.topo;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Robolectric records activities started one by one but drops a task stack's (the splash's
 * first run): this records the stack's activities as started, as it does single ones.
 */
@Implements(Instrumentation.class)
public class TaskStackShadow extends ShadowInstrumentation {
    /**
     * Passes the whole intent array to the inherited execStartActivities, which records each
     * intent as started; userId is not used and the result is always 0.
     */
    @Implementation
    protected int execStartActivitiesAsUser(Context who, IBinder contextThread, IBinder token, Activity target,
            Intent[] intents, Bundle options, int userId) {
        execStartActivities(who, contextThread, token, target, intents, options);
        return 0;
    }
}
