/*
 * Lazily builds one coordinate-system repository and schedules its loading in the background.
 * loadBounds fills crsByCode with two built-in systems and crsByBounds with one system per
 * epsg.json entry, keyed by that entry's bounding box. Its maps, preferences, reporter, event bus
 * and context fields are inherited from CoordinateFormat.
 */
package app.map2;

import android.content.Context;

import app.events.EventBusHelper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.io.InputStreamReader;

import app.location.ActivityInjector;
import json.JsonDecoder;
import nz.co.lanmefen.topo.marker.model.Epsg;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import projection.CrsFactory;
import app.prefs.AppPreferences;
import background.Analytics;

public final class EpsgRepository extends CoordinateFormat {

    public static EpsgRepository getInstance(Context context) {
        if (instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context app = context.getApplicationContext();
            EpsgRepository me = new EpsgRepository();
            instance = me;
            me.store = new AppPreferences(app);
            me.reporter = AnalyticsReporter.getInstance(app);
            me.eventBus = EventBusHelper.getInstance(app);
            me.context = app;
            // Load the coordinate systems in the background
            Analytics.execute(new EpsgLoadTask(me));
            ActivityInjector.current = previous;
        }
        return instance;
    }

    public static EpsgRepository instance;

    /**
     * The built-ins are stored before the asset is read, so they stay available even if epsg.json
     * fails to load.
     */
    public static void loadBounds(EpsgRepository epsgRepository) {
        /*
         * Load built-in coordinate systems
         */
        epsgRepository.crsByCode
                .put(
                        "EPSG:4326",
                        CrsFactory.create("EPSG:4326"));
        epsgRepository.crsByCode
                .put(
                        "EPSG:2193",
                        CrsFactory.create("EPSG:2193"));

        /*
         * Load valid ranges for defined coordinate systems
         */
        try (InputStreamReader reader =
                     new InputStreamReader(
                             epsgRepository.context.getAssets().open("epsg.json"))) {

            // Each decoded Epsg supplies a numeric code and a bounds array of at least four
            // values.
            Epsg[] epsgCodes = new JsonDecoder().fromJson(reader, Epsg[].class);

            for (Epsg epsg : epsgCodes) {
                double[] bounds = epsg.getBounds();
                // Index 0 and 3 form the north-east corner, and 2 and 1 the south-west. For
                // example, bounds {10, 20, 5, 30} give max (10, 30) and min (5, 20).
                LatLng maxLatLng = new LatLng(bounds[M], bounds[N]);
                LatLng minLatLng = new LatLng(bounds[M2], bounds[N2]);

                // The code is prefixed with "EPSG:", so 2193 becomes "EPSG:2193".
                CoordinateReferenceSystem coordinateSystem = CrsFactory.create("EPSG:" + epsg.getCode());

                // LatLngBounds throws IllegalArgumentException when the south-west latitude
                // exceeds the north-east one. That exception is not caught here and reaches
                // EpsgLoadTask's handler.
                epsgRepository.crsByBounds.put(
                        new LatLngBounds(minLatLng, maxLatLng), coordinateSystem);
            }

        } catch (IOException e) {
            // A missing asset or a read failure is reported; entries stored before the failure
            // remain.
            e.getMessage();
            epsgRepository.reporter.recordException(e);
        }
    }

    private static final int M = 0x00;
    private static final int N = 0x03;
    private static final int M2 = 0x02;
    private static final int N2 = 0x01;

}
