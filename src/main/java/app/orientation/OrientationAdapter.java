/*
 * Registers the framework orientation attribute as an int enum on a view-inspector PropertyMapper,
 * naming its values through the given lookup, and returns the property id.
 */
package app.orientation;

import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public final class OrientationAdapter {
    public static int mapOrientation(PropertyMapper mapper, IntFunction<String> orientationLookup) {
        int orientationRes = android.R.attr.orientation;
        return mapper.mapIntEnum("orientation", orientationRes, orientationLookup);
    }
}
