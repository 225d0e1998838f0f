package app.mapmarker;

import com.applovin.impl.l2_2;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.measurement.internal.s_2;

import app.events.GraphViewEvent;

import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Runs one of several unrelated actions chosen by action. Target and argument must have the types
 * that case casts to, or run throws ClassCastException. Any action other than 0 to 3 takes the
 * default branch.
 */
public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int action, Object object1, Object object2) {
        this.action = action;
        this.target = object1;
        this.argument = object2;
    }

    @Override
    public final void run() {
        Object arg = this.argument;
        Object obj = this.target;
        switch (this.action) {
            // Redraws the route, then puts the start marker and white end marker on the GoogleMap
            // argument at the points for startEntry and endEntry, then posts GraphViewEvent.SELECTION.
            case 0: {
                TrackMapView mapView = (TrackMapView) obj;
                mapView.redrawRoute();
                LatLngEle start = (LatLngEle) mapView.pointsByEntry.get(mapView.startEntry);
                mapView.startMarker = mapView.markerFactory.addMarker(((GoogleMap) arg), start);
                mapView.endMarker = mapView.markerFactory.addWhiteMarker(((GoogleMap) arg), ((LatLngEle) mapView.pointsByEntry.get(mapView.endEntry)));
                mapView.eventBus.getClass();
                s_2.b(GraphViewEvent.SELECTION);
                break;
            }
            case 1: {
                com.applovin.impl.adview.a_2.p(((com.applovin.impl.adview.a_2) obj), ((AppLovinAd) arg));
                break;
            }
            case 2: {
                l2_2.o(((AppLovinBidTokenCollectionListener) obj), ((String) arg));
                break;
            }
            case 3: {
                com.applovin.impl.sdk.k_2.n(((com.applovin.impl.sdk.k_2) obj), ((AppLovinSdkInitializationConfiguration) arg));
                break;
            }
            default: {
                AppLovinAdapterAdViewListener.a(((AppLovinAdapterAdViewListener) obj), ((AppLovinAd) arg));
                break;
            }
        }
    }
}
