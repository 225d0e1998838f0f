/*
 * Implements three callbacks over an untyped owner that each method casts to what it needs. parse
 * turns an easting and northing from regex groups 2 and 5 into latitude and longitude through an
 * EPSG:2193 to EPSG:4326 transform. onMarkerClick drives selection in the track editor: a
 * track-point tap may merge two segments, pick an end point in elevation mode, or become the new
 * start point. A tap on a marker-model tag clears the point selection and opens that marker's info
 * window.
 */
package app.geo;

import app.map.callback.AdapterCompletion;
import app.map2.CoordinateFormat;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.BasicCoordinateTransform;
import org.locationtech.proj4j.ProjCoordinate;

import androidx.arch.core.util.Function;

import com.applovin.impl.v4;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditHistory;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class MarkerClickHandler implements PlaceSearchActivity.LatLngParser, GoogleMap.OnMarkerClickListener, Function {

	public final Object owner;

	public MarkerClickHandler(Object activity) {
		owner = activity;
	}

	@Override
	public LatLng parse(Matcher match) {
		PlaceSearchActivity activity = (PlaceSearchActivity) owner;
		double easting = Double.parseDouble(match.group(2));
		double northing = Double.parseDouble(match.group(5));
		LatLng result = null;
		// Only values strictly between 999999 and 10000000 are converted; for example 1748000
		// passes, while 500000 returns null.
		if (easting > 999999 && easting < 10000000 && northing > 999999 && northing < 10000000) {
			CoordinateFormat coordinateFormat = activity.preferences;
			ConcurrentHashMap epsgMap = coordinateFormat.crsByCode;
			CoordinateReferenceSystem wgs84 = (CoordinateReferenceSystem) epsgMap.get("EPSG:4326");
			CoordinateReferenceSystem nztm = (CoordinateReferenceSystem) epsgMap.get("EPSG:2193");
			BasicCoordinateTransform transform = new BasicCoordinateTransform(nztm, wgs84);
			ProjCoordinate source = new ProjCoordinate(easting, northing), target = new ProjCoordinate();
			transform.transform(source, target);
			result = new LatLng(target.y, target.x);
		}
		return result;
	}

	@Override
	public Object apply(Object input) {
		return com.applovin.impl.sdk.ad.b_2.A((com.applovin.impl.sdk.ad.b_2) owner, (v4) input);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		TrackEditActivity activity = (TrackEditActivity) owner;
		Object tag = marker.getTag();
		boolean result = false;
		if (tag instanceof LatLngEle) {
			LatLngEle point = (LatLngEle) tag;
			// With imperialUnits set, toggleUnits runs first, and then a merge of the segment
			// holding startEle with the segment holding the tapped point is tried.
			if (activity.imperialUnits) {
				activity.toggleUnits();
				// merge the segment holding the selected point with the one holding the tapped point
				LatLngEle start = activity.startEle;
				if (start != null) {
					TrackEditHistory editHistory = activity.editHistory;
					// ready works as a flag: if it is already false, the merge is skipped. The
					// finally block sets it back to true even when the merge throws.
					if (point != null && editHistory.ready.compareAndSet(true, false)) {
						boolean display = false;
						try {
							List<LatLngEle> startList = null, endList = null, pointList;
							// Every segment is scanned, so if a point appears in more than one,
							// the last matching segment wins.
							for (int i = 0, n = editHistory.segments.size(); i < n; i++) {
								pointList = (List<LatLngEle>) editHistory.segments.get(i);
								if (pointList.contains(start)) {
									startList = pointList;
								}
								if (pointList.contains(point)) {
									endList = pointList;
								}
							}
							// Nothing changes when either point lies in no segment or both lie in
							// the same segment.
							if (startList != null && endList != null && startList != endList) {
								int startIndex = editHistory.segments.indexOf(startList), endIndex = editHistory.segments.indexOf(endList);
								ArrayList<LatLngEle> concat = new ArrayList<>();
								// The earlier segment's points come first. For example, start in
								// segment 3 and end in segment 1 gives the end list followed by
								// the start list, inserted at index 1.
								if (startIndex > endIndex) {
									concat.addAll(endList);
									concat.addAll(startList);
								} else {
									concat.addAll(startList);
									concat.addAll(endList);
								}
								// Removing both lists shifts only the entries after them, so
								// min(startIndex, endIndex) is still the earlier slot when the
								// joined list is inserted.
								editHistory.segments.remove(startList);
								editHistory.segments.remove(endList);
								editHistory.segments.add(Math.min(startIndex, endIndex), concat);
								// The action keeps both original lists, their indexes and the
								// joined list, so the merge can be reversed.
								editHistory.undoStack.add(new TrackEditAction(TrackEditAction.Type.MERGE, startList, startIndex, null, null, null, editHistory.segments, null, endList, endIndex, concat));
								display = true;
							}
						} finally {
							editHistory.ready.set(true);
						}
						// After a merge the profile reloads, selections clear and the tap is
						// consumed; when no merge happens, handling falls through to the selection
						// logic below.
						if (display) {
							activity.loadElevationProfile(new MapReadyHandler(activity, 1));
							activity.elevationChart.highlightValue(null);
							activity.startEle = null;
							return true;
						}
					}
				}
			}
			// in elevation mode a tap after the start point selects the end point
			if (activity.elevationMode && activity.startEle != null) {
				activity.endEle = point;
				activity.focusOnElevation(point, true);
				activity.redrawHighlight();
				activity.highlightSelected();
				return true;
			} else {
				activity.infoMarker = null;
				activity.endEle = null;
				activity.startEle = point;
				activity.mapState.setTarget(point.getLatLng());
				activity.focusOnElevation(point, true);
				// Elevation is fetched only when it is missing and the resource provider reports a
				// connection.
				if (point.getElevation() == null && activity.resourceProvider.isConnected()) {
					// look up the missing elevation of the selected point
					activity.trackingHelper.fetchElevation(point, new AdapterCompletion(activity));
				}
				return true;
			}
		}
		// A marker-model tag still returns false, so the map's default click handling also runs;
		// any other tag type does nothing and returns false.
		if (tag instanceof nz.co.lanmefen.topo.marker.model.Marker) {
			activity.infoMarker = marker;
			activity.startEle = null;
			activity.endEle = null;
			activity.elevationChart.highlightValue(null);
			if (activity.elevationMode) {
				activity.toggleElevationMode();
			}
			// The lookup uses the model tag, not the clicked marker; if no map marker is
			// registered for it, no info window opens and the target is left unchanged.
			com.google.android.gms.maps.model.Marker mapMarker = (com.google.android.gms.maps.model.Marker) activity.markerByTrackMarker.get(tag);
			if (mapMarker != null) {
				mapMarker.showInfoWindow();
				activity.mapState.setTarget(mapMarker.getPosition());
			}
		}
		return result;
	}

}
