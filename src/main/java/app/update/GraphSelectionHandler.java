package app.update;

import android.graphics.Point;
import android.view.View;

import app.events.GraphViewEvent;
import app.mapmarker.CameraAnimationCallback;
import app.mapmarker.TrackMapView;
import app.playcore.DependencyProvider;
import app.tutorial.TutorialActivity;
import app.ui.PointProvider;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import app.events.EventBusHelper;

import java.util.Locale;

import nz.co.lanmefen.topo.track.model.LatLngEle;
import nz.co.lanmefen.topo.view.GraphView_;

/**
 * One class serves three roles, and each role casts viewHolder differently. As the chart listener
 * it treats viewHolder as a GraphView_, redrawing the route, moving the start marker and camera,
 * and posting selection events. As a DependencyProvider it delegates to another provider and
 * returns that provider's AppUpdateInfoFetcher. As a PointProvider it treats viewHolder as a View
 * and returns the view's centre. An instance therefore suits only the role that matches the object
 * it was built with.
 */
public final class GraphSelectionHandler
    implements DependencyProvider, OnChartValueSelectedListener, PointProvider {
  public final Object viewHolder;

  public GraphSelectionHandler(Object viewHolder) {
    this.viewHolder = viewHolder;
  }

  public GraphSelectionHandler(int viewId, TutorialActivity activity) {
    // findViewById returns null when the id is absent from the activity's layout; every method
    // then fails on first use of viewHolder.
    viewHolder = activity.findViewById(viewId);
  }

  @Override
  public void onNothingSelected() {
    // Clearing the selection redraws the route and posts SELECTION_CLEARED through the static
    // EventBusHelper.post.
    int index = TrackMapView.INITIAL_INDEX;
    TrackMapView trackMap = (GraphView_) viewHolder;
    trackMap.redrawRoute();
    EventBusHelper eventBus = trackMap.eventBus;
    GraphViewEvent eventSelectionType = GraphViewEvent.SELECTION_CLEARED;
    EventBusHelper.post(eventSelectionType);
  }

  @Override
  public void onValueSelected(Entry entry, Highlight highlight) {
    GraphView_ trackMap = (GraphView_) viewHolder;
    // When track-point control is on, the selection is consumed once. The flag is cleared and the
    // entry is highlighted in its data set, with no marker move, camera move or event post in this
    // branch.
    if (trackMap.trackPointControlEnabled) {
      trackMap.trackPointControlEnabled = false;
      trackMap.highlightListener.highlightEntry(entry);
      trackMap.highlightListener.getDataSet().setHighlightEnabled(true);
    } else {
      trackMap.startEntry = entry;
      // Locale.ENGLISH keeps '.' as the decimal separator on any device. For example, x 1.5 and y
      // 230.25 give "1.500000:230.250000".
      String key =
          String.format(
              Locale.ENGLISH,
              "%.6f:%.6f",
              Float.valueOf(entry.getX()),
              Float.valueOf(trackMap.startEntry.getY()));

      trackMap.selectedKey = key;
      trackMap.highlightListener.immediateUpdate = true;
      trackMap.redrawRoute();
      trackMap.updateInfoText();

      // The point may be null when the entry has no mapping; the null checks below keep the camera
      // from moving in that case.
      LatLngEle point = (LatLngEle) trackMap.pointsByEntry.get(trackMap.startEntry);

      Marker marker = trackMap.startMarker;
      // The old start marker is removed before a new one is added, so repeated selections leave a
      // single marker.
      if (marker != null) {
        marker.remove();
      }

      trackMap.startMarker = trackMap.markerFactory.addMarker(trackMap.googleMap, point);
      if (point != null && point.getLatLng() != null) {
        LatLng latLng = point.getLatLng();
        GoogleMap googleMap = trackMap.googleMap;
        boolean shouldAnimate;
        if (googleMap == null) {
          shouldAnimate = false;
        } else {
          // Only pan when the selected point is off screen.
          shouldAnimate = !googleMap.getProjection().getVisibleRegion().latLngBounds.contains(latLng);
        }
        // compareAndSet claims the animating flag atomically, so a selection made while it is
        // already true starts no second camera move; the pan lasts 300 ms.
        if (shouldAnimate
            && trackMap.animating.compareAndSet(false, true)) {
          trackMap.googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 300, new CameraAnimationCallback(trackMap));
        }
      }
      EventBusHelper eventBus = trackMap.eventBus;
      GraphViewEvent eventSelectionType = GraphViewEvent.SELECTION;
      EventBusHelper.post(eventSelectionType);
    }
  }

  @Override
  public Object provide() {
    AppUpdateInfoFetcher infoFetcher =
        (AppUpdateInfoFetcher)
            ((DependencyProvider) viewHolder).provide();
    // A null fetcher raises NullPointerException here instead of being handed on to callers.
    if (infoFetcher == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return infoFetcher;
  }

  @Override
  public Point getPoint() {
    // Centre of the view in window coordinates.
    int[] coordinate = new int[2];
    View view = (View) viewHolder;
    view.getLocationInWindow(coordinate);

    int x = coordinate[0];
    // Example: a view at window position (40, 100) sized 200 by 80 yields (140, 140); integer
    // division drops the half pixel for odd sizes.
    int centerX = view.getWidth() / 2 + x;
    int y = coordinate[1];
    int centerY = view.getHeight() / 2 + y;
    return new Point(centerX, centerY);
  }
}
