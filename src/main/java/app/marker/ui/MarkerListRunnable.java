package app.marker.ui;

import android.view.View;

import com.applovin.impl.l2_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;

import java.util.ArrayList;
import java.util.HashSet;

import nz.co.lanmefen.topo.marker.model.Marker;

/**
 * Simple runnable wrapper.
 */
public final class MarkerListRunnable implements Runnable {

    /** The target instance. */
    public final Object target;

    /** An argument value. */
    public final Object valueA;

    /** The runnable type. */
    public final int type;

    /**
     * Constructs a new MarkerListRunnable
     *
     * @param type
     *            the type of runnable
     *
     * @param target
     *            the target
     *
     * @param valueA
     *            the value
     */
    public MarkerListRunnable(int type, Object target, Object valueA) {
        this.type =type;
        this.target = target;
        this.valueA = valueA;
    }

    @Override
    public final void run() {
        // Type 0 handles an import result; any other type takes the default branch.
        switch (type) {
            case 0:
                ArrayList<Marker> markers = ((ArrayList<Marker>) valueA);
                MarkerListActivity activity = (MarkerListActivity) target;

                // Null and empty results show different errors and leave the store unchanged.
                if (markers == null) {
                    activity.notifier.showError(2131951792, activity.rootView);
                } else if (markers.isEmpty()) {
                    activity.notifier.showError(2131951793, activity.rootView);
                } else {
                    // Add the markers whose keys are not already stored.

                    final HashSet keys = new HashSet<>();

                    // Imported markers whose key is already stored are skipped. New keys are not
                    // added to the set, so duplicates within one import are all kept, e.g. stored
                    // {a, b} plus import [b, c, c] adds c twice.
                    for (Marker existing : activity.markerStore.markers) {
                        keys.add(existing.getKey());
                    }

                    for (Marker marker : markers) {
                        if (!keys.contains(marker.getKey())) {
                            activity.markerStore.markers.add(marker);
                        }
                    }

                    // Saved before the list is rebuilt.
                    activity.markerStore.save();

                    // Re-render the adapter with all the newly added markers.

                    activity.adapter = new MarkerAdapter(activity, activity.getVisibleMarkers());
                    activity.listView.setAdapter(activity.adapter);

                    // Notify the user that the markers were imported.

                    activity.notifier.showMessage(2131952026, activity.rootView);
                }

                // Hidden in all three outcomes.
                activity.progressBar.setVisibility(View.GONE);
                break;
            default:
                l2_2.n((AppLovinNativeAdEventListener) target, (AppLovinNativeAd) valueA);
        }
    }
}
