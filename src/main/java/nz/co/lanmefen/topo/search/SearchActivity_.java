/*
 * Place and coordinate search screen built on PlaceSearchActivity. onCreate fills the inherited
 * repositories and helpers while its injector is the global ActivityInjector.current, then
 * inflates the layout; each setContentView overload notifies the injector. bindViews wires the
 * close actions and the results list, then creates a Places client with a single autocomplete
 * session token. Each text change tries five coordinate patterns in a fixed order and stops at the
 * first parser that accepts the query. Otherwise, text that partially matches a coordinate hides
 * the list, and any other text starts a background SearchTask. findPredictions sends a query to
 * Places autocomplete.
 */
package nz.co.lanmefen.topo.search;

import app.geo.AutocompleteResultListener;
import app.geo.CameraMoveHandler;
import app.geo.ErrorRecovery;
import app.geo.MapReadyHandler;
import app.geo.MarkerClickHandler;
import app.geo.MgrsParser;
import app.geo.PlainLatLngParser;
import app.geo.ResultsAdapter;
import app.geo.PlaceSearchActivity;
import app.geo.SearchTask;

import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.EpsgRepository;
import app.map2.ViewHelper;

import app.places.CampsiteRepository;
import app.places.HutRepository;

import app.trackmap.DocTrackRepository;

import app.location.ActivityInjector;

import background.Analytics;

import app.events.EventBusHelper;

import views.Injectable;
import views.ViewFinder;

import nz.co.lanmefen.topo.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;

public final class SearchActivity_ extends PlaceSearchActivity implements ViewFinder, Injectable {
  public static final int NO_RESULT = 0;
  public final ActivityInjector injector = new ActivityInjector(3);

  /**
   * Builds a request with the activity's shared session token. Success goes to
   * AutocompleteResultListener and failure to ErrorRecovery, and both receive the same query.
   */
  public static void findPredictions(SearchActivity_ activity, String query) {
    FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
        .setSessionToken(activity.sessionToken).setQuery(query);
    // Restricts predictions to country code "nz".
    builder.setCountry("nz");
    activity.placesClient.findAutocompletePredictions(builder.build())
        .addOnSuccessListener(new AutocompleteResultListener(activity, query))
        .addOnFailureListener(new ErrorRecovery(activity, query));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Saves the outer injector; the global is this activity's only until super.onCreate returns.
    ActivityInjector outerInjector = ActivityInjector.current;
    ActivityInjector.current = injector;
    ActivityInjector.inject(this);
    // Assigned before super.onCreate so the inherited onCreate finds them set.
    appViewHelper = AppViewHelper.getInstance(this);
    eventBus = EventBusHelper.getInstance(this);
    connectionHelper = AppToastHelper.getInstance(this);
    preferences = EpsgRepository.getInstance(this);
    settings = AppViewHelper.getInstance(this);
    hutSource = HutRepository.getInstance(this);
    campsiteSource = CampsiteRepository.getInstance(this);
    trackSource = DocTrackRepository.getInstance(this);
    super.onCreate(savedInstanceState);
    ActivityInjector.current = outerInjector;
    setContentView(R.layout.activity_search);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Notified after the superclass call, so the injector sees the new view hierarchy.
    injector.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    super.setContentView(view, layoutParams);
    injector.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override
  public final void bindViews(ViewFinder finder) {
    container = finder.findView(R.id.searchContainer);
    searchInput = (EditText) finder.findView(R.id.searchInput);
    resultsContainer = finder.findView(R.id.resultsContainer);
    resultsList = (RecyclerView) finder.findView(R.id.resultsList);
    View view;
    // The back button and a tap on the surrounding container both close the screen.
    view = finder.findView(R.id.backButton);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
    }
    view = container;
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
    }
    view = finder.findView(R.id.searchInput);
    if (view != null) {
      ((TextView) view).addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
          // Normalise typographic dashes and primes before matching coordinate formats
          String query = ViewHelper.getTrimmedText(searchInput).replaceAll("‐|–|—", "-").replaceAll("′", "\'").replaceAll("″", "\"");
          // Cancels background work under the "search" tag before the new text is handled.
          Analytics.cancelAll("search", true);
          // Shown again on every change; only the partial-coordinate case below hides it.
          resultsList.setVisibility(View.VISIBLE);
          // Order matters: plain lat/long first, then easting/northing, grid reference, UTM and
          // DMS. A parser returning true ends handling, so an earlier pattern wins when several
          // match.
          try {
            if (parseCoordinates(
                COORDINATE_PATTERN.matcher(query),
                new PlainLatLngParser()
            )) return;
            if (parseCoordinates(
                EASTING_NORTHING_PATTERN.matcher(query),
                new MarkerClickHandler(SearchActivity_.this)
            )) return;
            if (parseCoordinates(
                GRID_REFERENCE_PATTERN.matcher(query),
                new CameraMoveHandler(SearchActivity_.this)
            )) return;
            if (parseCoordinates(
                UTM_PATTERN.matcher(query),
                new MgrsParser(SearchActivity_.this, query)
            )) return;
            if (parseCoordinates(
                DMS_PATTERN.matcher(query),
                new MapReadyHandler(SearchActivity_.this, 0)
            )) return;
          } catch (Exception e) {
            // An exception from any parser is swallowed, and the query falls through to the
            // partial-match check and the place search.
            e.getMessage();
          }
          // Text that looks like an incomplete coordinate hides the list instead of running a
          // place search.
          if (PARTIAL_COORDINATE_PATTERN.matcher(query).matches())
            resultsList.setVisibility(View.GONE);
          else {
            // Replaces the previous adapter before SearchTask runs for this query.
            resultsList.setAdapter(new ResultsAdapter());
            Analytics.execute(new SearchTask(SearchActivity_.this, query));
          }
        }

        @Override
        public void afterTextChanged(Editable text) {
        }
      });
    }
    setupToolbar();
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    resultsList.setLayoutManager(layoutManager);
    resultsList.setItemAnimator(new DefaultItemAnimator());
    // INVISIBLE keeps the results area's layout space, unlike GONE.
    resultsContainer.setVisibility(View.INVISIBLE);
    // Places must be initialised with places_key before createClient. The single session token is
    // then reused by every findPredictions call on this activity.
    Places.initialize(getApplicationContext(), getString(R.string.places_key));
    placesClient = Places.createClient(this);
    sessionToken = AutocompleteSessionToken.newInstance();
    searchInput.requestFocus();
    // Starts with result code 0 (Activity.RESULT_CANCELED), so closing without a choice reports a
    // cancel.
    setResult(0);
  }
}
