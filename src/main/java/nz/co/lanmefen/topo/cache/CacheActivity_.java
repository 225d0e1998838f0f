/*
 * Sets up a map screen for cached snapshots on top of SnapshotMapFragment. onCreate makes this
 * instance's injector current and pulls in its helpers, building three process-wide tile providers
 * on first use. It restores the camera and dark-mode flags from the saved state, runs the
 * superclass setup, restores the previous injector and then sets the layout. Every setContentView
 * overload notifies the injector once the layout changes. bindViews copies views into fields,
 * attaches click handlers only to views that exist, and then fetches the map fragment and hides
 * the action bar.
 */
package nz.co.lanmefen.topo.cache;

import app.billing.ConnectivityMonitor;

import prefs.PreferenceStore;

import app.location.ActivityInjector;

import storage.SnapshotRepository;

import app.map.callback.MapInitializer;

import app.map2.AnalyticsReporter;
import app.map2.AppCacheWorkChecker;
import app.map2.AppDialogHelper;
import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;

import app.mapmarker.ScaleBarView;

import app.cache.PolygonClearCallback;
import app.cache.RemoteTileProvider;
import app.cache.SharedInvertedTileProvider;
import app.cache.SnapshotMapFragment;
import app.cache.SwitchingTileProvider;

import app.data.SharedElevationClient;

import ads.MainThreadBannerAd;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import app.events.EventBusHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import views.ViewFinder;
import views.Injectable;

import nz.co.lanmefen.topo.purchase.PurchaseActivity_;

/**
 * Map screen for cached snapshots. It implements Injectable, so view fields and click
 * handlers are bound in onViewsReady.
 */
public final class CacheActivity_ extends SnapshotMapFragment
  implements ViewFinder, Injectable
{
  public static final int defaultFlag = 0;
  /**
   * Each activity instance owns one injector: onCreate makes it current during setup, and every
   * setContentView overload notifies it.
   */
  public final ActivityInjector injector = new ActivityInjector(3);

  /**
   * Looks up each view by resource ID; a lookup can return null, so every click listener below is
   * attached only after a null check.
   */
  @Override
  public final void bindViews(ViewFinder views)
  {
    this.mapContainer = views.findView(2131362348);
    this.connectionBanner = views.findView(2131361895);
    this.infoPanel = views.findView(2131361894);
    this.hintPanel = views.findView(2131362008);
    this.icon = ((ImageView)views.findView(2131362010));
    this.sizeLabel = ((TextView)views.findView(2131361962));
    this.sizeWarning = views.findView(2131362138);
    this.progressBar = ((ProgressBar)views.findView(2131362324));
    this.fab = ((FloatingActionButton)views.findView(2131362011));
    this.mapOverlays = ((ScaleBarView)views.findView(2131362360));
    // These two views are kept only as locals because nothing but their click listeners needs
    // them.
    View backButton = views.findView(2131361936);
    View satelliteButton = views.findView(2131362142);
    if (backButton != null)
      backButton.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View view)
        {
          CacheActivity_.this.finish();
        }
      });
    if (this.icon != null)
      this.icon.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View view)
        {
          // Tapping the icon calls loadSnapshot with two resource IDs and two null arguments.
          CacheActivity_.this.loadSnapshot(2131951748, 2131951745, null, null);
        }
      });
    if (this.fab != null)
      this.fab.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View view)
        {
          SnapshotMapFragment activity = CacheActivity_.this;
          // The map is requested asynchronously, so MapInitializer runs only once the map is ready
          // and not during this click.
          activity.mapFragment.getMapAsync(new MapInitializer(activity, 2));
        }
      });
    if (satelliteButton != null)
      satelliteButton.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View view)
        {
          SnapshotMapFragment activity = CacheActivity_.this;
          // Toggles darkMode, the flag saved under "satellite", before the async callback runs, so
          // PolygonClearCallback sees the new value when the map becomes ready.
          activity.darkMode ^= true;
          activity.mapFragment.getMapAsync(new PolygonClearCallback(activity));
        }
      });
    if (this.hintPanel != null)
      this.hintPanel.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View view)
        {
          CacheActivity_.this.getClass();
          // Opens the purchase screen for a result, with request code -1.
          PurchaseActivity_.intent(CacheActivity_.this).startForResult(-1);
        }
      });
    // The map fragment is fetched only after every view field above is assigned, and before
    // setupToolbar runs.
    this.mapFragment = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(2131362162));
    setupToolbar();
    // hide() is called without a null check, so this relies on setupToolbar having installed a
    // support action bar.
    getSupportActionBar().hide();
  }

  public final void onCreate(Bundle savedInstanceState)
  {
    // Make this activity's injector current while its dependencies are created
    ActivityInjector previousInjector = ActivityInjector.current;
    // The previous value is kept in a local and put back after super.onCreate, so an injector that
    // was current before this call is current again afterwards.
    ActivityInjector.current = this.injector;
    getSharedPreferences("Preferences", 0);
    ActivityInjector.inject(this);
    this.appViewHelper = AppViewHelper.getInstance(this);
    this.preferences = PreferenceStore.getInstance(this);
    this.cameraHelper = ColorMapHelper.getInstance(this);
    // The first activity to get here creates the shared provider. current is cleared while it is
    // built and then restored, so the provider's dependencies are not resolved through this
    // activity's injector. It takes the application context so the long-lived instance holds no
    // reference to the activity.
    if (SwitchingTileProvider.sharedInstance == null)
    {
      ActivityInjector savedInjector = ActivityInjector.current;
      ActivityInjector.current = null;
      Context appContext = getApplicationContext();
      SwitchingTileProvider provider = new SwitchingTileProvider();
      // The instance is published before its fields are filled; this all runs on the calling
      // thread, between the null check and the restore of current.
      SwitchingTileProvider.sharedInstance = provider;
      Resources resources = appContext.getResources();
      provider.urls = resources.getStringArray(2130903043);
      provider.darkUrls = resources.getStringArray(2130903040);
      // zoomThreshold is read from an integer resource, and urls and darkUrls are read from two
      // separate string arrays.
      provider.zoomThreshold = resources.getInteger(2131427401);
      provider.apiClient = SharedElevationClient.getInstance(appContext);
      provider.preferences = PreferenceStore.getInstance(appContext);
      ActivityInjector.current = savedInjector;
    }
    this.baseTiles = SwitchingTileProvider.sharedInstance;
    // Built lazily in the same way as the provider above, and used as this activity's
    // darkBaseTiles.
    if (RemoteTileProvider.sharedInstance == null)
    {
      ActivityInjector savedInjector = ActivityInjector.current;
      ActivityInjector.current = null;
      Context appContext = getApplicationContext();
      RemoteTileProvider provider = new RemoteTileProvider();
      RemoteTileProvider.sharedInstance = provider;
      provider.subdomains = appContext.getResources().getStringArray(2130903041);
      provider.apiClient = SharedElevationClient.getInstance(appContext);
      ActivityInjector.current = savedInjector;
    }
    this.darkBaseTiles = RemoteTileProvider.sharedInstance;
    if (SharedInvertedTileProvider.sharedInstance == null)
    {
      ActivityInjector savedInjector = ActivityInjector.current;
      ActivityInjector.current = null;
      Context appContext = getApplicationContext();
      SharedInvertedTileProvider provider = new SharedInvertedTileProvider();
      SharedInvertedTileProvider.sharedInstance = provider;
      // This reads the same string-array resource that SwitchingTileProvider uses for its urls.
      provider.subdomains = appContext.getResources().getStringArray(2130903043);
      provider.apiClient = SharedElevationClient.getInstance(appContext);
      ActivityInjector.current = savedInjector;
    }
    this.overlayTiles = SharedInvertedTileProvider.sharedInstance;
    this.apiClient = SharedElevationClient.getInstance(this);
    this.errorReporter = AnalyticsReporter.getInstance(this);
    this.connectivity = ConnectivityMonitor.getInstance(this);
    this.bannerAnimator = MainThreadBannerAd.create(this);
    this.eventBus = EventBusHelper.getInstance(this);
    this.mapStyleHelper = AppViewHelper.getInstance(this);
    this.toaster = AppToastHelper.getInstance(this);
    this.snapshotRepository = SnapshotRepository.getInstance(this);
    this.tileManager = AppDialogHelper.getInstance(this);
    this.networkMonitor = AppCacheWorkChecker.getInstance(this);
    // The flags are restored before super.onCreate, so any setup in the superclass already sees
    // the restored camera and dark-mode state.
    if (savedInstanceState != null)
    {
      this.initialCameraSet = savedInstanceState.getBoolean("initialised");
      this.darkMode = savedInstanceState.getBoolean("satellite");
    }
    // The superclass setup runs while this activity's injector is still current; the layout is set
    // only after the previous injector is back.
    super.onCreate(savedInstanceState);
    ActivityInjector.current = previousInjector;
    setContentView(2131558428);
  }

  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // The keys must match the ones read in onCreate. A missing key reads as false there, so a
    // fresh activity starts uninitialised and not in dark mode.
    outState.putBoolean("initialised", this.initialCameraSet);
    outState.putBoolean("satellite", this.darkMode);
  }

  public final void setContentView(int layoutResId)
  {
    // Each overload forwards to the platform first and then notifies the injector, so the injector
    // sees the views of the layout just set.
    super.setContentView(layoutResId);
    this.injector.notifyViewChanged(this);
  }

  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.injector.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injector.notifyViewChanged(this);
  }
}
