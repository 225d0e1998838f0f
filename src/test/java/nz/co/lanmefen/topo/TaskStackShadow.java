package nz.co.lanmefen.topo;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric records activities started one by one but drops TaskStackBuilder's
 * startActivities (the splash's first run): this starts the stack's intents in order, so they
 * are recorded as the system would start them.
 */
@Implements(TaskStackBuilder.class)
public class TaskStackShadow {
    @RealObject TaskStackBuilder builder;

    @Implementation
    protected void startActivities(Bundle options) {
        Context context = ReflectionHelpers.getField(builder, "mSourceContext");
        for (Intent intent : builder.getIntents()) {
            context.startActivity(intent, options);
        }
    }
}
