/*
 * Groups static distance helpers with two instance roles that share the intent field. The static
 * methods compute straight-line distance between LatLng points, markers or LatLngEle points, and
 * can fold in the elevation difference. As a RemoteCall, accept sends a PendingIntent held in
 * intent to the bound service. computeAscentDescent sums elevation changes between two chart
 * entries and needs intent to be the PreferenceStore that getInstance puts there.
 */
package app.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.measurement.internal.zzju;
import com.google.android.gms.measurement.internal.zzjx;
import com.google.android.gms.tasks.TaskCompletionSource;

import prefs.PreferenceStore;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class ElevationDistanceHelper implements RemoteCall {

    /**
     * Lazily created shared instance; getInstance sets its intent to a PreferenceStore.
     */
    public static ElevationDistanceHelper instance;
    /**
     * Holds a PendingIntent, a PreferenceStore or the value from fromText, depending on how the
     * instance was built; each method casts it to the type it needs.
     */
    public Object intent;

    public ElevationDistanceHelper() {

    }

    public ElevationDistanceHelper(Object intent) {
        this.intent = intent;
    }

    /**
     * Returns the surface distance in metres from Location.distanceBetween, or 0 when either point
     * is null.
     */
    public static double distanceMeters(LatLng from, LatLng to) {

        if (from == null || to == null) {
            return 0.0d;
        }

        float[] distance = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, distance);
        return distance[0];
    }

    /**
     * Copies each marker's coordinates and elevation into a LatLngEle so the elevation-aware
     * formula applies; a null marker gives 0.
     */
    public static double distanceBetweenMarkers(Marker from, Marker to) {
        if (from == null || to == null) {
            return 0.0d;
        }

        LatLngEle from2 = new LatLngEle();
        from2.setLatLng(new LatLng(from.getLatitude(), from.getLongitude()));
        from2.setElevation(from.getElevation());
        LatLngEle to2 = new LatLngEle();
        to2.setLatLng(new LatLng(to.getLatitude(), to.getLongitude()));
        to2.setElevation(to.getElevation());
        return distanceWithElevation(from2, to2, true);
    }

    /**
     * The horizontal distance is combined with the elevation difference by Pythagoras only when
     * allowed and when both elevations are non-null and non-zero, so an elevation of exactly 0
     * counts as missing. For example, points 300 m apart at elevations 100 and 500 give sqrt(400²
     * + 300²) = 500.
     */
    public static double distanceWithElevation(LatLngEle from, LatLngEle to, boolean allowElevation) {
        if (from == null || to == null) {
            return 0.0d;
        }
        float[] distance = new float[1];
        Location.distanceBetween(from.getLatLng().latitude, from.getLatLng().longitude, to.getLatLng().latitude, to.getLatLng().longitude, distance);
        if (allowElevation && from.getElevation() != null && from.getElevation() != 0.0d && to.getElevation() != null && to.getElevation() != 0.0d) {
            return Math.sqrt(Math.pow(Math.abs(from.getElevation() - to.getElevation()), 2.0d) + Math.pow((double) distance[0], 2.0d));
        }
        return (double) distance[0];
    }

    public static ElevationDistanceHelper getInstance(Context context) {
        // The instance is built once, and later calls ignore the context passed in.
        if (instance == null) {
            // The current injector is cleared while the preference store is created and restored afterwards.
            ActivityInjector saved = ActivityInjector.current;
            ActivityInjector.current = null;
            Context applicationContext = context.getApplicationContext();
            instance = new ElevationDistanceHelper();
            instance.intent = PreferenceStore.getInstance(applicationContext);
            ActivityInjector.current = saved;
        }
        return instance;
    }

    public static ElevationDistanceHelper fromText(String text) {
        // Only a string of exactly one character is passed on, as its first char, to zzjx.c; null,
        // empty or longer text stores zzju.UNINITIALIZED.
        return new ElevationDistanceHelper(!TextUtils.isEmpty(text) && text.length() <= 1 ? zzjx.c(text.charAt(0)) : zzju.UNINITIALIZED);
    }

    @Override
    public void accept(Object arg1, Object arg2) throws RemoteException {
        TaskCompletionSource taskSource = (TaskCompletionSource) arg2;
        BaseGmsClient client = (zzg) arg1;
        Api api = zzaj.zzb;
        TaskResultHolder resultHolder = new TaskResultHolder(taskSource);
        PendingIntent pendingIntent = (PendingIntent) intent;
        // accept needs intent to be a PendingIntent; any other type fails the cast above, and a
        // null value fails this check before any remote call.
        Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.");
        Preconditions.checkNotNull(resultHolder, "ResultHolder not provided.");
        StatusCallback statusCallback = new StatusCallback(resultHolder);
        ((zzv) client.getService()).zzn(pendingIntent, statusCallback);
    }

    /**
     * Returns the summed rises and the summed drops (as a positive number) between the two
     * entries, each divided by the factor. The entries are first put in index order so the walk
     * always goes forward.
     */
    public Pair computeAscentDescent(LineDataSet lineDataSet, Entry entry, Entry entry2) {
        double ascent = 0.0d;
        double descent = 0.0d;

        int reverse;
        int i = lineDataSet.getEntryIndex(entry);
        int i2 = lineDataSet.getEntryIndex(entry2);

        if (i > i2) {
            reverse = 1;
        } else {
            reverse = 0;
        }

        // When entry comes after entry2, the pair is swapped at the end, because walking backward
        // turns each rise into a drop.
        if (reverse != 0) {
            Entry temp = entry;
            int itemp = i;
            entry = entry2;
            entry2 = temp;
            i = i2;
            i2 = itemp;
        }

        Entry entry3 = entry;
        while (i + 1 <= i2) {
            Entry entryForIndex = lineDataSet.getEntryForIndex(i + 1);
            // descent collects the positive steps and ascent the negative ones; with y values 10,
            // 15, 12 at indices 0 to 2, descent ends at 5 and ascent at -3.
            descent += (double) Math.max(0.0f, entryForIndex.getY() - entry3.getY());
            ascent += (double) Math.min(0.0f, entryForIndex.getY() - entry3.getY());
            entry3 = entryForIndex;
            i++;
        }

        double factor = 1.0d;

        // The boolean preference under this key, false by default, changes the divisor from 1 to
        // 3.28084.
        if ((((PreferenceStore) this.intent).getBoolean(2131952154, false))) {
            factor = 3.28084d;
        }

        // For the example above, forward order returns (5, 3) and reversed order returns (3, 5),
        // which matches walking from 12 back to 10 by way of 15.
        if (reverse != 0) {
            return Pair.create(Double.valueOf(Math.abs(ascent) / factor), Double.valueOf(descent / factor));
        }
        return Pair.create(Double.valueOf(descent / factor), Double.valueOf(Math.abs(ascent) / factor));
    }
}
