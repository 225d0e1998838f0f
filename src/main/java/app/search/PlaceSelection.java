/*
 * Plain holder with public fields and no logic; consumers must check which of placeId, latLng,
 * create, hut, campsite or track was filled.
 */
package app.search;

import com.google.android.gms.maps.model.LatLng;

import nz.co.lanmefen.topo.marker.doc.model.Campsite;
import nz.co.lanmefen.topo.marker.doc.model.Hut;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

/**
 * A search result picked by the user; one of its fields is set.
 */
public class PlaceSelection {
    public String placeId;
    public LatLng latLng;
    public boolean create;
    public Hut hut;
    public Campsite campsite;
    public DocTrack track;
}
