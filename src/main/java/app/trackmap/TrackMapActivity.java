/*
 * Runs the track map screen: it lists DocTracks, shows a selected track's details, and draws the
 * selected track's route. Selection state is held in selectedMarker, selectedTrackId, markersById
 * and polylines, and the document's callbacks read and change it. Event-bus methods run on the
 * main thread and react to the track list, single tracks, fetch states and elevation results.
 * selectTrack sets the selection and clearSelection resets it; a track is highlighted only if
 * markersById holds a marker for it.
 */
package app.trackmap;

import org.greenrobot.eventbus.Subscribe;

import app.component.IconHelper;

import app.map2.AppViewHelper;
import app.map2.DialogHelper;
import app.map2.MapHelper;
import app.map2.NetworkHelper;
import app.map2.ViewHelper;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import O2.ElevationTimeoutHandler;
import app.track.TrackManager;
import app.mapmarker.PlaceInfoView;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import app.map3.BaseActivity;
import app.data.CachingElevationFetcher;
import app.data.FetchTrackTask;
import app.event.ElevationLoadResult;
import events.FetchState;

import org.greenrobot.eventbus.ThreadMode;

public class TrackMapActivity extends BaseActivity
{
  /**
   * Replaces each macron vowel with the plain letter of the same case, so "Rūā" becomes "Rua";
   * null gives an empty string.
   */
  public static String stripMacrons(String text)
  {
    if (text == null) return "";
    return text.replace("ā", "a").replace("Ā", "A")
            .replace("ē", "e").replace("Ē", "E")
            .replace("ī", "i").replace("Ī", "I")
            .replace("ō", "o").replace("Ō", "O")
            .replace("ū", "u").replace("Ū", "U");
  }
  public View rootView;
  public EditText searchField;
  public FloatingActionButton fab;
  public RecyclerView trackList;
  public View panel;
  public ProgressBar progressBar;
  public CardView detailCard;
  public PlaceInfoView trackDetailView;
  public MapHelper mapHelper;
  public AppViewHelper dimens;
  public DialogHelper dialogFactory;
  public NetworkHelper snackbarHolder;
  public IconHelper connectivity;
  public DocTrackRepository trackStore;
  public app.events.EventBusHelper eventBus;
  public boolean pendingLoad;
  public static final int ORIGIN;

  public SupportMapFragment mapFragment;

  public InputMethodManager inputManager;
  /**
   * Lookups use the DocTrack itself as the key; onDocTracks replaces this with a fresh empty map
   * each time a list arrives.
   */
  public HashMap markersById;
  public String selectedTrackId;
  public Marker selectedMarker;
  /**
   * Route lines for the selected track; MapReadyCallback kind 0 fills and empties it, and
   * clearSelection empties it.
   */
  public final ArrayList polylines = new ArrayList<>();
  public TrackManager cache;
  public CachingElevationFetcher elevationFetcher;

  static
  {
    ORIGIN = 0;
  }

  @Override public final View getRootView()
  {
    return rootView;
  }

  @Subscribe( threadMode = ThreadMode.MAIN )
  public void onDocTrack(DocTrack track) {

    snackbarHolder.dismiss();
    fab.show();
    // Details are shown only when the track has no marker or its marker is the selected one, so a
    // late result for another track leaves the open details alone.
    Marker mapMarker = (Marker)markersById.get(track);

    if( mapMarker != null )
    {
      boolean isSelected = mapMarker.equals( selectedMarker );

      if( isSelected == false )
      {
        return;
      }
    }

    if( track == null )
    {
      return;
    }

    detailCard.setVisibility( View.VISIBLE );

    trackDetailView.showTrack( track );
  }

  @Override public final void onBackPressed()
  {
    // Back first clears a selection, then empties a non-empty search field, and leaves the screen
    // only when neither applies.
    if( selectedMarker != null )
    {
      clearSelection();
    }
    else
    {
      AppViewHelper helper = dimens;
      EditText[] fields = {searchField};
      helper.getClass();
      boolean allClear = ViewHelper.areAllEmpty( fields );
      if( allClear == false )
      {
        searchField.setText( null );
        searchField.clearFocus();
      }
      else
      {
        super.onBackPressed();
      }
    }
  }

  @Override public final void onDestroy()
  {
    super.onDestroy();
    // markersById is null until the first onDocTracks, so it is checked before its markers are
    // removed.
    if( markersById != null )
    {
      for( Marker v : (Collection<Marker>)markersById.values() )
      {
        v.remove();
      }
    }
    eventBus.getClass();
    app.events.EventBusHelper.unregister( this );
  }

  public final void showTrackDialog()
  {
    Marker marker = selectedMarker;
    // With nothing selected, only a message is shown; otherwise the dialog listener receives the
    // track stored in the selected marker's tag.
    if( marker == null )
    {
      snackbarHolder.showMessage( 2131951809, rootView );
      return;
    }
    DocTrack selectedTrack = (DocTrack)marker.getTag();

    DialogHelper factory = dialogFactory;
    TrackDialogListener listener = new TrackDialogListener( this, selectedTrack );
    factory.getClass();
    factory.styleAndShow( DialogHelper.buildDialog( this, 2131951975, 2131951976, listener, null, null ) );
  }

  @Subscribe( threadMode = ThreadMode.MAIN )
  public void onDocEvent(FetchState state)
  {
    // Ordinal 0 hides the fab and shows a long message; 2 hides progress and picks a message by
    // connectivity; 4 hides progress and shows an indefinite message; 5 reloads the list from
    // trackStore through onDocTracks; other ordinals do nothing.
    int code = state.ordinal();
    if( code != 0 )
    {
      switch (code)
      {
        case 2:
          progressBar.setVisibility( View.GONE );
          boolean isConnected = connectivity.isConnected();
          if( isConnected == true )
          {
            snackbarHolder.showMessage( 2131951788, rootView );
          }
          else
          {
            snackbarHolder.showMessage( 2131951797, rootView );
          }
          break;
        case 4:
          progressBar.setVisibility( View.GONE );
          snackbarHolder.showIndefinite( 2131952278, rootView );
          break;
        case 5:
          List<DocTrack> docTracks = trackStore.getTracks();
          onDocTracks( docTracks );
          break;
      }
    }
    else
    {
      fab.hide();
      snackbarHolder.showLong( 2131951857, rootView );
    }
  }

  @Subscribe( threadMode = ThreadMode.MAIN )
  public void onDocTracks(List<DocTrack> tracks)
  {
    markersById = new HashMap<>();
    // markersById is emptied before the asynchronous map callback that receives the list is
    // queued.
    OnMapReadyCallback binder = new TracksMapCallback( 0, this, tracks );
    mapFragment.getMapAsync( binder );

    NetworkHelper helper = snackbarHolder;
    Snackbar snack = helper.snackbar;
    // Only an indefinite snackbar is dismissed when tracks arrive; timed ones are left to expire.
    if( snack != null )
    {
      int lifetime = snack.getDuration();
      // -2 is an indefinite snackbar
      if( lifetime == -2 )
      {
        helper.dismiss();
      }
    }
    fab.show();
  }

  @Subscribe( threadMode = ThreadMode.MAIN )
  public void onElevationsEvent( ElevationLoadResult event )
  {
    // Every result except FETCHING passes the "elevation-doc-track" key to Analytics.cancelAll. Case 0
    // schedules ElevationTimeoutHandler under that same key after 10000 ms (10 s).
    if( event != ElevationLoadResult.FETCHING )
    {
      background.Analytics.cancelAll( "elevation-doc-track", true );
    }
    // Ordinals 1 to 3 only show messages after the cancel above, and ordinal 0 starts the timed
    // task.
    switch( event.ordinal() )
    {
      case 1:
        snackbarHolder.showIndefinite( 2131952278, rootView );
        break;
      case 2:
        snackbarHolder.showMessage( 2131952279, rootView );
        break;
      case 3:
        snackbarHolder.showMessage( 2131951813, rootView );
        break;
      case 0:
        ElevationTimeoutHandler runner = new ElevationTimeoutHandler( this, 1 );
        ScheduledExecutorService executor = background.Analytics.executor;
        background.TimedTask wrapper = new background.TimedTask( "elevation-doc-track", 10000L, null, runner );
        background.Analytics.execute( wrapper );
        break;
      default:
        break;
    }
  }

  /**
   * Hides the keyboard and clears the search field. Makes the new marker the only one with the
   * selected icon, on z-index 1. Shows details from the cache, or shows the passed track while a
   * FetchTrackTask loads it. Finally redraws the route through MapReadyCallback kind 0.
   */
  public final void selectTrack( DocTrack track )
  {
    InputMethodManager manager = inputManager;
    IBinder windowToken = searchField.getWindowToken();
    manager.hideSoftInputFromWindow( windowToken, 0 );
    searchField.setText( null );
    searchField.clearFocus();

    Marker newMarker = (Marker)markersById.get( track );
    // A track with no marker still gets its details and route drawn, but the previous marker stays
    // selected.
    if (newMarker != null) {
      Marker previous = selectedMarker;
      if (previous != null)
      {
        BitmapDescriptor unselectedIcon = mapHelper.createIconFromLayout( 2131558574, 2131230907 );
        previous.setIcon( unselectedIcon );
        previous = selectedMarker;
        previous.setZIndex(0.0f);
      }
      BitmapDescriptor selectedIcon = mapHelper.createIconFromLayout(2131558574, 2131230908);
      newMarker.setIcon(selectedIcon);
      newMarker.setZIndex(1.0f);
      selectedMarker = newMarker;
      selectedTrackId = track.getId();    // attach track id
    }

    DocTrackRepository store = this.trackStore;
    String trackId = track.getId();
    DocTrack cached = store.cache.fetchCachedTrack(trackId);
    // On a cache miss, the passed track is shown at once and a FetchTrackTask is queued; on a hit,
    // the cached track is shown and nothing is fetched.
    if (cached == null) {
      detailCard.setVisibility(View.VISIBLE);

      trackDetailView.showTrack(track);
      DocTrackRepository docTrackStore = this.trackStore;
      String id = track.getId();
      docTrackStore.getClass();
      FetchTrackTask fetchTask = new FetchTrackTask(docTrackStore.cache, id);

      background.Analytics.execute(fetchTask);

    } else {
      detailCard.setVisibility(View.VISIBLE);

      trackDetailView.showTrack(cached);
    }
    SupportMapFragment mapFragment = this.mapFragment;
    OnMapReadyCallback readyCallback = new MapReadyCallback(this, track, 0);

    mapFragment.getMapAsync(readyCallback);
  }

  public final void clearSelection()
  {
    // The icon, lines and card are reset only when a marker is selected, but both selection fields
    // are cleared in every case, so a second call changes nothing more.
    Marker previous = selectedMarker;

    if( previous != null )
    {
      BitmapDescriptor unselectedIcon = mapHelper.createIconFromLayout( 2131558574, 2131230907 );
      previous.setIcon( unselectedIcon );

      ArrayList<Polyline> drawn = polylines;
      for( Polyline v : drawn )
      {
        v.remove();
      }
      drawn.clear();
      detailCard.setVisibility( View.GONE );
    }

    selectedTrackId = null;
    selectedMarker = null;
  }
}
