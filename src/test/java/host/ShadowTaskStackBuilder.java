package host;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's TaskStackBuilder starts its stack through startActivitiesAsUser, which Robolectric
 * does not record; this starts the same intents through Context.startActivities, which it does.
 */
@Implements(TaskStackBuilder.class)
public class ShadowTaskStackBuilder {

    @RealObject
    private TaskStackBuilder realBuilder;

    @Implementation
    protected void startActivities(Bundle options, UserHandle userHandle) {
        Context source = ReflectionHelpers.getField(realBuilder, "mSourceContext");
        source.startActivities(realBuilder.getIntents(), options);
    }
}
