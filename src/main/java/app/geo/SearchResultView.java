/*
 * Base row view that remembers which search result it shows and turns a tap into a PlaceSelection
 * event. One of the five item fields is meant to be set at a time. postSelection checks
 * prediction, coordinates, hut, campsite, then track, and posts for the first non-null one.
 */
package app.geo;

import app.component.IconHelper;
import app.map2.AppViewHelper;
import app.search.PlaceSelection;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import app.events.EventBusHelper;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import nz.co.lanmefen.topo.marker.doc.model.Campsite;
import nz.co.lanmefen.topo.marker.doc.model.Hut;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

public class SearchResultView extends LinearLayout {
    public AutocompletePrediction prediction;

    public LatLng coordinates;

    public Hut hut;

    public Campsite campsite;

    public DocTrack track;

    public View clickTarget;

    public TextView titleView;

    public TextView subtitleView;

    public ImageView iconView;

    public EventBusHelper eventBus;

    public IconHelper imageLoader;

    public AppViewHelper settingsStore;

    /**
     * boilerplate for inflating this view from code
     */
    public SearchResultView(Context context) {
        super(context);
    }

    /**
     * Generic wrapper over findViewById, so callers get the view type they assign to without a
     * cast.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * The create flag is copied only for predictions and coordinates; hut, campsite and track
     * selections leave it at its default. When every field is null, nothing is posted.
     */
    public final void postSelection(boolean create) {
        if (prediction != null) {
            PlaceSelection selection = new PlaceSelection();
            selection.placeId = prediction.getPlaceId();
            selection.create = create;
            eventBus.post(selection);
        } else if (coordinates != null) {
            PlaceSelection selection = new PlaceSelection();
            selection.latLng = coordinates;
            selection.create = create;
            eventBus.post(selection);
        } else if (hut != null) {
            PlaceSelection selection = new PlaceSelection();
            selection.hut = hut;
            eventBus.post(selection);
        } else if (campsite != null) {
            PlaceSelection selection = new PlaceSelection();
            selection.campsite = campsite;
            eventBus.post(selection);
        } else if (track != null) {
            PlaceSelection selection = new PlaceSelection();
            selection.track = track;
            eventBus.post(selection);
        }
    }

}
