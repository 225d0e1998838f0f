/*
 * Shows one track's statistics, elevation chart and map, and offers menu actions that start
 * background work on the track, share its file or take a snapshot. onCreate gathers helper
 * singletons, reads the track File from the "file" extra and restores the satellite flag and the
 * selected and pinned keys, then sets the layout so bindViews can wire the views, configure the
 * chart and start loadTrackSegments. The overrides split work across threads. loadTrackSegments
 * and refreshStatus run the superclass code on the Analytics executor. updateChart and showMarkers
 * post theirs to the main thread. loadTrack calls Analytics.checkBackgroundThread before loading.
 * Each long-running menu action first asks recordingController whether it is busy.
 */
package nz.co.lanmefen.topo.track.info;

import app.component.IconHelper;

import app.data.CachingElevationFetcher;

import app.elevation.DeferredAction;
import app.elevation.ElevationActivity;
import elevation.ElevationCallback;
import app.elevation.ElevationLoader;
import app.elevation.LocationMapCallback;
import app.elevation.TileOverlayMapCallback;

import app.location.ActivityInjector;
import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;

import app.map2.AnalyticsReporter;
import app.map2.AppDialogHelper;
import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.FileHelper;
import app.map2.NetworkHelper;
import app.map2.NotificationPermissionRequesterInstance;
import app.map2.ViewHelper;

import app.marker.ui.TrackRunnable;

import app.track.TrackManager;

import prefs.PreferenceStore;

import storage.NetworkHelper2;
import storage.StorageFileHelper;
import storage.StorageHelper;

import background.Analytics;
import background.MainThread;
import background.TimedTask;

import views.Injectable;
import views.ViewFinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class TrackInfoActivity_
    extends ElevationActivity
    implements ViewFinder, Injectable
{

    public static final int DEFAULT_FLAG = 0;
    public final ActivityInjector injector = new ActivityInjector(3);

    @Override
    public final void bindViews(final ViewFinder finder) {
        // These assignments fill fields inherited from ElevationActivity, and every lookup uses
        // the finder, so the layout must already be set.
        contentView = finder.findView(0x7f0a022c);
        chart = ((LineChart)finder.findView(0x7f0a00b4));
        chartContainer = finder.findView(0x7f0a0131);
        elevationText = ((TextView)finder.findView(0x7f0a0103));
        climbText = ((TextView)finder.findView(0x7f0a02c7));
        distanceText = ((TextView)finder.findView(0x7f0a00eb));
        timeText = ((TextView)finder.findView(0x7f0a02a8));
        durationText = ((TextView)finder.findView(0x7f0a00f9));
        speedText = ((TextView)finder.findView(0x7f0a0269));
        loadingView = finder.findView(0x7f0a0173);
        statusText = ((TextView)finder.findView(0x7f0a01c0));
        markerIconView = ((ImageView)finder.findView(0x7f0a02b4));
        // Each clickable view is null-checked, so a layout without it simply gets no listener.
        final View satelliteToggle = finder.findView(0x7f0a015d);
        if (satelliteToggle != null) {
            satelliteToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final ElevationActivity activity = TrackInfoActivity_.this;
                    // Flips the flag first, then requests the map again so the tile overlay
                    // callback sees the new value.
                    activity.darkTheme ^= true;
                    mapFragment.getMapAsync(new TileOverlayMapCallback(activity));
                    // The icon tint is picked by the flipped flag. Only non-draggable markers get
                    // the new icon and draggable ones keep theirs. A null descriptor leaves every
                    // icon unchanged.
                    final BitmapDescriptor descriptor = markerHelper.getScaledIcon(0x7f080108, darkTheme ? 0x7f0604aa : 0x7f0604ab, 1.2f);
                    if (descriptor != null) {
                        for (final Marker marker : markerCache.keySet()) {
                            if (!marker.isDraggable()) {
                                marker.setIcon(descriptor);
                            }
                        }
                    }
                }
            });
        }
        final View elevationText = this.elevationText;
        if (elevationText != null) {
            elevationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Each stat view answers a tap with a toast of its own string; the same
                    // pattern repeats for the views below.
                    toaster.showToast(0x7f13009f, 1);
                }
            });
        }
        final View climbText = this.climbText;
        if (climbText != null) {
            climbText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    toaster.showToast(0x7f1302a3, 1);
                }
            });
        }
        final View distanceText = this.distanceText;
        if (distanceText != null) {
            distanceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    toaster.showToast(0x7f13008b, 1);
                }
            });
        }
        final View durationText = this.durationText;
        if (durationText != null) {
            durationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    toaster.showToast(0x7f130095, 1);
                }
            });
        }
        final View timeText = this.timeText;
        if (timeText != null) {
            timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    toaster.showToast(0x7f130244, 1);
                }
            });
        }
        final View speedText = this.speedText;
        if (speedText != null) {
            speedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    toaster.showToast(0x7f130278, 1);
                }
            });
        }
        final View markerIconView = this.markerIconView;
        if (markerIconView != null) {
            markerIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final ElevationActivity activity = TrackInfoActivity_.this;
                    final boolean markerShown = activity.markerShown;
                    // With a selection on the chart, the first tap clears it
                    if (markerShown && activity.endSelection != null && activity.startSelection != null) {
                        activity.chartGestureListener.highlightEntry(null);
                        return;
                    }
                    // Otherwise the flag is toggled, and the tint is chosen from the value before
                    // the toggle. Going from hidden to shown uses the first colour, and going from
                    // shown to hidden uses the second.
                    activity.markerShown = !markerShown;
                    if (!markerShown) {
                        viewHelper.tintDrawables(0x7f06004a, activity.markerIconView.getDrawable());
                    }
                    else {
                        viewHelper.tintDrawables(0x7f060082, activity.markerIconView.getDrawable());
                    }
                }
            });
        }
        // The map is a fragment, so it is found through the fragment manager and not through the
        // finder.
        mapFragment = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(0x7f0a0172));
        this.setupToolbar();
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 0x7f06001b)));
        final ActionBar supportActionBar = this.getSupportActionBar();
        final File trackFile = this.trackFile;
        // The title is the track's unescaped file name, so trackFile must already be set by
        // onCreate.
        supportActionBar.setTitle(FileHelper.unescapeFileName(trackFile));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without a loading view, the window's system UI flags are changed and no location map
        // callback is requested.
        if (this.loadingView == null) {
            this.getWindow().getDecorView().setSystemUiVisibility(0x802 | View.SYSTEM_UI_FLAG_VISIBLE);
        }
        else {
            mapFragment.getMapAsync(new LocationMapCallback(this, 0));
        }
        this.chart.setScaleYEnabled(false);
        this.chart.getLegend().setEnabled(false);
        this.chart.getDescription().setText("");
        // In the charting library this is the entry count above which value labels stop being
        // drawn, so the maximum int keeps them on for any track length.
        this.chart.setMaxVisibleValueCount(Integer.MAX_VALUE);
        this.chart.setNoDataText(this.getString(0x7f13017c));
        this.chart.invalidate();
        // The chart container, loading view and marker icon start hidden here.
        ViewHelper.setVisibility(8, this.chartContainer, this.loadingView, this.markerIconView);
        // When this preference is off, the field is nulled after its listener and visibility were
        // set. Later code that goes through the field then sees no marker icon view.
        if (!this.preferences.getBoolean(0x7f13022e, false)) {
            this.markerIconView = null;
        }
        // Hands segment loading to the override below, which runs it on the executor.
        this.loadTrackSegments();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // Register with the injector while the superclass initialises, then restore the previous one
        final ActivityInjector previous = ActivityInjector.current;
        ActivityInjector.current = this.injector;
        ActivityInjector.inject(this);
        this.appViewHelper = AppViewHelper.getInstance(this);
        this.fileUtils = FileHelper.getInstance(this);
        this.trackManager = TrackManager.getInstance(this);
        this.distanceCalculator = ElevationDistanceHelper.getInstance(this);
        this.unitFormatter = ActivityRecognitionCall.getInstance(this);
        this.preferences = PreferenceStore.getInstance(this);
        this.storageHelper = StorageHelper.getInstance(this);
        this.fileHelper = StorageFileHelper.getInstance(this);
        this.networkHelper = NetworkHelper2.getInstance(this);
        this.viewHelper = AppViewHelper.getInstance(this);
        this.markerHelper = ColorMapHelper.getInstance(this);
        this.toaster = AppToastHelper.getInstance(this);
        this.dataHelper = CachingElevationFetcher.getInstance(this);
        this.iconHelper = IconHelper.getInstance(this);
        AppDialogHelper.getInstance(this);
        this.analyticsHelper = AnalyticsReporter.getInstance(this);
        this.permissionHelper = NotificationPermissionRequesterInstance.getInstance(this);
        this.recordingController = NetworkHelper.getInstance(this);
        // trackFile and the restored state must be in place before setContentView, because
        // bindViews uses trackFile for the title and starts loading the segments.
        final android.os.Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("file")) {
                this.trackFile = (File)extras.getSerializable("file");
            }
        }
        // State written by onSaveInstanceState is read back under the same keys, and a fresh
        // launch keeps the field defaults.
        if (bundle != null) {
            this.darkTheme = bundle.getBoolean("satellite");
            this.selectedKey = bundle.getString("selectedKey");
            this.pinnedKey = bundle.getString("pinnedKey");
        }
        super.onCreate(bundle);
        ActivityInjector.current = previous;
        setContentView(0x7f0d002b);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(0x7f0f0008, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Leaving the screen cancels tasks under the id that the timed task in the next branch is
        // also given.
        if (itemId == 0x102002C) {
            Analytics.cancelAll("elevation-track-info", true);
            finish();
            return true;
        }
        if (itemId == 0x7f0a0048) {
            // A busy controller makes this branch do nothing, and the method still reaches the
            // final return true, so the item counts as handled.
            if (!this.recordingController.isBusy()) {
                this.analyticsHelper.logEvent(0x7f130055, 0x7f1300d7);
                this.reset();
                this.recordingController.showIndefinite(0x7f1300f2, this.contentView);
                final ElevationCallback elevationCallback = new ElevationCallback(this, 0);
                final ScheduledExecutorService executor = Analytics.executor;
                // Both tasks go to the executor. The timed task carries the callback under the
                // same id that the home branch cancels.
                Analytics.execute(new TimedTask("elevation-track-info", 10000L, null, elevationCallback));
                Analytics.execute(new ElevationLoader(this, 0));
                return true;
            }
        }
        else if (itemId == 0x7f0a005b) {
            if (!this.recordingController.isBusy()) {
                this.analyticsHelper.logEvent(0x7f130055, 0x7f1300e1);
                this.reset();
                this.recordingController.showMessage(0x7f130236, 0x7f0800f7, 2, this.contentView);
                Analytics.execute(new TrackRunnable(this, 1));
                return true;
            }
        }
        else if (itemId == 0x7f0a005a) {
            if (!this.recordingController.isBusy()) {
                try {
                    // Copy the track into the cache so it can be shared through the file provider
                    final File file = new File(this.getCacheDir(), trackFile.getName());
                    final File trackFile = this.trackFile;
                    // The track is read through FileHelper.openZipStream, and append is false, so
                    // an earlier copy of the same name in the cache is overwritten.
                    FileHelper.copyStream(FileHelper.openZipStream(trackFile), new FileOutputStream(file, false));
                    // FileProvider needs the authority to match the provider the app declares,
                    // which here is the package name plus ".fileprovider".
                    final Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", file);
                    final Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.setData(uri);
                    intent.addFlags(1);
                    intent.putExtra("android.intent.extra.SUBJECT", this.getString(0x7f13029c));
                    // The send intent is wrapped in a chooser with no title and started through
                    // the logging helper.
                    startActivityWithLogging(this, Intent.createChooser(intent, null));
                    return true;
                }
                catch (Exception ex) {
                    ex.getMessage();
                    this.analyticsHelper.recordException(ex);
                    this.recordingController.showError(0x7f1300aa, this.contentView);
                    return true;
                }
            }
        }
        else {
            if (itemId == 0x7f0a005c) {
                // The snapshot item is the only action here that runs without checking whether
                // recordingController is busy.
                this.startSnapshot();
                return true;
            }
            if (itemId != 0x7f0a0055) {
                return super.onOptionsItemSelected(menuItem);
            }
            if (!this.recordingController.isBusy()) {
                this.analyticsHelper.logEvent(0x7f130055, 0x7f1300dd);
                this.reset();
                this.recordingController.showIndefinite(0x7f13024e, this.contentView);
                Analytics.execute(new DeferredAction(this, 0));
                return true;
            }
        }
        return true;
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read in onCreate, or the satellite flag and both keys
        // reset on recreation.
        bundle.putBoolean("satellite", this.darkTheme);
        bundle.putString("selectedKey", this.selectedKey);
        bundle.putString("pinnedKey", this.pinnedKey);
    }

    @Override
    public final void refreshStatus() {
        // Runs the superclass refresh on the Analytics executor. Any throwable is passed to the
        // default uncaught exception handler, the same path an uncaught crash would take.
        Analytics.execute(new Analytics.Task("name", "", 750L) {
            @Override
            public void run() {
                try {
                    TrackInfoActivity_.super.refreshStatus();
                }
                catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public final void setContentView(final int n) {
        super.setContentView(n);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(final Intent intent) {
        // Replaces the stored intent and re-reads the "file" extra. Only trackFile changes here,
        // and the title set in bindViews is not updated.
        super.setIntent(intent);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("file")) {
                trackFile = (File)extras.getSerializable("file");
            }
        }
    }

    @Override
    public final void updateChart(final LineData lineData) {
        // The new chart data is applied on the main thread, because Android views may only be
        // changed there.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                TrackInfoActivity_.super.updateChart(lineData);
            }
        });
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void loadTrackSegments() {
        // Segment loading runs on the executor with the same error forwarding that refreshStatus
        // uses.
        Analytics.execute(new Analytics.Task("", "fetch", 0L) {
            @Override
            public void run() {
                try {
                    TrackInfoActivity_.super.loadTrackSegments();
                }
                catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public final void showMarkers(final List<List<LatLngEle>> list) {
        // Markers are drawn on the map, so the superclass call is posted to the main thread.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                TrackInfoActivity_.super.showMarkers(list);
            }
        });
    }

    @Override
    public final void loadTrack(final List<List<LatLngEle>> list) {
        // Unlike the neighbouring overrides, this one does not switch threads. It calls
        // Analytics.checkBackgroundThread and then loads on the caller's thread.
        Analytics.checkBackgroundThread();
        super.loadTrack(list);
    }

    // Starts the activity after logging the call; a null intent is ignored
    public static void startActivityWithLogging(final Context context, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
