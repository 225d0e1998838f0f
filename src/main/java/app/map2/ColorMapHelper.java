/*
 * Builds one process-wide MapHelper lazily and gives it its dependencies from the application
 * context, not from the context passed in. getInstance builds it only while the instance is null.
 * Later calls return the same object, whatever context they pass.
 */
package app.map2;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import app.location.ActivityInjector;
import app.location.ElevationDistanceHelper;
import prefs.PreferenceStore;

public final class ColorMapHelper extends MapHelper {
    /**
     * Null until getInstance first runs; the field is public and mutable, so setting it back to
     * null makes the next getInstance call build a new helper.
     */
    public static ColorMapHelper instance;

    public static ColorMapHelper getInstance(Context context) {
        if (instance == null) {
            reinitialiseSingletons(context);
        }

        return instance;
    }

    // The singletons are built while the static override is cleared, then it is restored.
    private static void reinitialiseSingletons(Context context) {
        ActivityInjector saved = ActivityInjector.current;
        ActivityInjector.current = null;
        Context applicationContext = context.getApplicationContext();
        instance = new ColorMapHelper();
        instance.prefs = new PreferenceStore(applicationContext);
        instance.sizeHelper = AppViewHelper.getInstance(applicationContext);
        instance.distanceCalculator = ElevationDistanceHelper.getInstance(applicationContext);
        instance.context = applicationContext;
        // Keys are lower-case colour names mapped to marker hue values; a lookup with any other
        // spelling or case finds nothing.
        instance.hueMap.put("red", BitmapDescriptorFactory.HUE_RED);
        instance.hueMap.put("rose", BitmapDescriptorFactory.HUE_ROSE);
        instance.hueMap.put("magenta", BitmapDescriptorFactory.HUE_MAGENTA);
        instance.hueMap.put("orange", BitmapDescriptorFactory.HUE_ORANGE);
        instance.hueMap.put("green", BitmapDescriptorFactory.HUE_GREEN);
        instance.hueMap.put("yellow", BitmapDescriptorFactory.HUE_YELLOW);
        instance.hueMap.put("violet", BitmapDescriptorFactory.HUE_VIOLET);
        instance.hueMap.put("blue", BitmapDescriptorFactory.HUE_BLUE);
        instance.hueMap.put("azure", BitmapDescriptorFactory.HUE_AZURE);
        instance.hueMap.put("cyan", BitmapDescriptorFactory.HUE_CYAN);
        ActivityInjector.current = saved;
    }
}
