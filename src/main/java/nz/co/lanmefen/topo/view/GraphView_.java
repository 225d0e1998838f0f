/*
 * Elevation chart view for a track, built on TrackMapView. The constructor injects with its own
 * viewBinder as current and fills the shared helper fields. The first onFinishInflate inflates the
 * layout and notifies the binder, and bindViews sets up the LineChart, its marker, listeners and
 * axes. loadTrack hands the parent's loading to Analytics.execute, while showTrack, clearSelection
 * and updateCurrentLocation post the parent's work through MainThread.post. selectedKey and
 * pinnedKey survive recreation inside a Bundle that wraps the parent's saved state.
 */
package nz.co.lanmefen.topo.view;

import prefs.PreferenceStore;

import app.location.ActivityInjector;
import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;

import app.data.LocationService;

import app.map2.AnalyticsReporter;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;

import app.mapmarker.ChartHighlightListener;
import app.mapmarker.TrackMapView;
import app.mapmarker.InflatedElevationMarkerView;
import app.mapmarker.MetersAxisFormatter;
import app.mapmarker.MilesAxisFormatter;

import app.track.TrackManager;

import app.update.GraphSelectionHandler;

import background.Analytics;
import background.MainThread;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.android.gms.maps.GoogleMap;
import app.events.EventBusHelper;

import views.Injectable;
import views.ViewFinder;

public final class GraphView_ extends TrackMapView implements ViewFinder, Injectable {

    public boolean injected = false;
    public final ActivityInjector viewBinder = new ActivityInjector(3);

    @Override
    public final void onFinishInflate() {

        // The flag limits inflation and notification to one time per view.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), 2131558576, this);
            this.viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public GraphView_(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        ActivityInjector previous = ActivityInjector.current;
        ActivityInjector.current = this.viewBinder;
        ActivityInjector.inject(this);
        this.track = TrackManager.getInstance(getContext());
        this.geoCalculator = ElevationDistanceHelper.getInstance(getContext());
        this.distanceFormatter = ActivityRecognitionCall.getInstance(getContext());
        this.settings = PreferenceStore.getInstance(getContext());
        this.dimens = AppViewHelper.getInstance(getContext());
        this.markerFactory = ColorMapHelper.getInstance(getContext());
        this.eventBus = EventBusHelper.getInstance(getContext());
        this.errorHandler = AnalyticsReporter.getInstance(getContext());
        this.locationProvider = LocationService.getInstance(getContext());
        ActivityInjector.current = previous;
    }

    @Override
    public final void showTrack(final GoogleMap googleMap, final LineData lineData, final String selectedPoint) {

        // The parameters are final so the Runnable can capture them. The chart changes only when
        // the post runs, not before this method returns.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {

                GraphView_.super.showTrack(googleMap, lineData, selectedPoint);
            }
        });
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {

        this.chart = (LineChart) viewFinder.findView(2131361972);
        this.infoText = (TextView) viewFinder.findView(2131362167);
        // Only horizontal zoom is allowed. The legend is hidden and the description text is
        // emptied.
        this.chart.setScaleYEnabled(false);
        this.chart.getLegend().setEnabled(false);
        this.chart.getDescription().setText("");
        // Integer.MAX_VALUE lifts the visible-value limit, so drawing values is never cut off by
        // how many entries are on screen.
        this.chart.setMaxVisibleValueCount(Integer.MAX_VALUE);
        InflatedElevationMarkerView create = InflatedElevationMarkerView.create(getContext());
        this.chart.setMarker(create);
        // Value selections go to a GraphSelectionHandler and gestures go to highlightListener, and
        // both receive this view. Only highlightListener is kept in a field.
        this.chart.setOnChartValueSelectedListener(new GraphSelectionHandler(this));
        this.highlightListener = new ChartHighlightListener(this);
        this.chart.setOnChartGestureListener(this.highlightListener);
        XAxis xAxis = this.chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        // A negative offset of 3 dp, converted to pixels, moves the bottom-inside labels further
        // into the chart.
        xAxis.setYOffset(-this.dimens.dpToPx(3));
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), 2131099788));
        // X labels go through MilesAxisFormatter and right-axis labels through
        // MetersAxisFormatter, and both are given this view.
        xAxis.setValueFormatter(new MilesAxisFormatter(this));
        // The left axis is hidden, so the right axis alone carries the y labels: drawn inside the
        // chart, with 5 labels and raw offsets of -3 and -7.
        this.chart.getAxisLeft().setEnabled(false);
        YAxis axisRight = this.chart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLinesBehindData(false);
        axisRight.setTextColor(ContextCompat.getColor(getContext(), 2131099788));
        axisRight.setGridColor(ContextCompat.getColor(getContext(), 2131099789));
        axisRight.setValueFormatter(new MetersAxisFormatter(this));
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setXOffset(-3.0f);
        axisRight.setYOffset(-7.0f);
        axisRight.setLabelCount(5);
    }

    @Override
    public final void loadTrack(final GoogleMap googleMap, final String selectedPoint) {

        // The parent load runs in a Task named "bind". The qualified super call avoids re-entering
        // this override, and any Throwable goes to the default uncaught-exception handler.
        Analytics.execute(new Analytics.Task("", "bind", 0L) {
            @Override
            public final void run() {

                try {
                    GraphView_.super.loadTrack(googleMap, selectedPoint);
                } catch (Throwable exc) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
                }
            }
        });
    }

    @Override
    public final void clearSelection() {

        MainThread.post(new Runnable() {
            @Override
            public final void run() {

                GraphView_.super.clearSelection();
            }
        });
    }

    @Override
    public final void updateCurrentLocation(final Entry entry) {

        MainThread.post(new Runnable() {
            @Override
            public final void run() {

                GraphView_.super.updateCurrentLocation(entry);
            }
        });
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {

        // Expects the Bundle built by onSaveInstanceState, so any other Parcelable would fail the
        // cast. The parent is given back only the nested state it produced.
        Bundle bundle = (Bundle) parcelable;
        Parcelable parcelable2 = bundle.getParcelable("instanceState");
        this.selectedKey = bundle.getString("selectedKey");
        this.pinnedKey = bundle.getString("pinnedKey");
        super.onRestoreInstanceState(parcelable2);
    }

    @Override
    public final Parcelable onSaveInstanceState() {

        // The parent's state is nested under "instanceState" next to the two keys, so
        // onRestoreInstanceState can hand the parent exactly what it saved.
        Parcelable onSaveInstanceState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", onSaveInstanceState);
        bundle.putString("selectedKey", this.selectedKey);
        bundle.putString("pinnedKey", this.pinnedKey);
        return bundle;
    }
}
