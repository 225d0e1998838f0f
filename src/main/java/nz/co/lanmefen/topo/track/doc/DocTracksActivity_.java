/*
 * Shows tracks on a map with a search field and result list, filling the inherited
 * TrackMapActivity fields with shared helpers and restoring pendingLoad and selectedTrackId across
 * recreation. onCreate installs this activity's injector while init_ and the parent's onCreate
 * run, then sets the layout; bindViews wires click, focus and text listeners, hides the action bar
 * and starts the map. Typing cancels any running "filter" task and submits a FilterTask;
 * filterTracks does the word matching, sorts the matches and posts them to the UI thread. Tracks
 * come from the repository if it already holds some; otherwise a background fetch is started.
 */
package nz.co.lanmefen.topo.track.doc;

import app.component.IconHelper;

import app.location.ActivityInjector;

import app.trackmap.DocTrackRepository;
import trackmap.TrackComparator;
import trackmap.FilterResultRunnable;
import trackmap.MapReadyCallback;
import app.data.FetchTracksTask;
import app.trackmap.TrackMapActivity;
import app.trackmap.FilterTask;

import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.NetworkHelper;
import app.map2.ViewHelper;
import app.map2.AppDialogHelper;

import app.track.TrackManager;

import app.mapmarker.PlaceInfoView;

import app.data.CachingElevationFetcher;

import background.Analytics;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import app.events.EventBusHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import views.Injectable;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import nz.co.lanmefen.topo.track.doc.model.DocTrack;

public final class DocTracksActivity_ extends TrackMapActivity implements ViewFinder, Injectable {
	public final ActivityInjector injector = new ActivityInjector(3);

	private void init_(Bundle savedInstanceState) {
		ActivityInjector.inject(this);
		this.inputManager = (InputMethodManager) this.getSystemService("input_method");
		this.appViewHelper = AppViewHelper.getInstance(this);
		this.mapHelper = ColorMapHelper.getInstance(this);
		this.trackStore = DocTrackRepository.getInstance(this);
		this.eventBus = EventBusHelper.getInstance(this);
		this.dimens = AppViewHelper.getInstance(this);
		this.snackbarHolder = NetworkHelper.getInstance(this);
		this.connectivity = IconHelper.getInstance(this);
		this.dialogFactory = AppDialogHelper.getInstance(this);
		this.cache = TrackManager.getInstance(this);
		this.elevationFetcher = CachingElevationFetcher.getInstance(this);
		// savedInstanceState is null on first creation, so both fields keep their defaults; the
		// keys match those written in onSaveInstanceState.
		if(savedInstanceState != null) {
			this.pendingLoad = savedInstanceState.getBoolean("initialised");
			this.selectedTrackId = savedInstanceState.getString("key");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ActivityInjector old_ = ActivityInjector.current;
		ActivityInjector.current = injector;
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		ActivityInjector.current = old_;
		// Runs after the injector is restored; the override below notifies the injector once the
		// layout is set.
		this.setContentView(2131558429);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("initialised", this.pendingLoad);
		outState.putString("key", this.selectedTrackId);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injector.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injector.notifyViewChanged(this);
	}

	@Override
	public final void bindViews(ViewFinder finder) {
		rootView = finder.findView(2131362348);
		searchField = (EditText) finder.findView(2131362367);
		panel = finder.findView(2131362028);
		trackList = (RecyclerView) finder.findView(2131362339);
		detailCard = (CardView) finder.findView(2131362482);
		trackDetailView = (PlaceInfoView) finder.findView(2131362030);
		progressBar = (ProgressBar) finder.findView(2131362323);
		fab = (FloatingActionButton) finder.findView(2131362122);
		View clearButton = finder.findView(2131361928);
		View trackDialogButton = finder.findView(2131362121);
		if(clearButton != null) {
			clearButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DocTracksActivity_ activity = DocTracksActivity_.this;
					// With a marker selected, a press only clears the selection and leaves the
					// search text alone.
					if (activity.selectedMarker != null) {
						activity.clearSelection();
						return;
					}
					// A non-empty search is cleared first; only an empty one closes the screen
					if (!ViewHelper.areAllEmpty(new EditText[]{activity.searchField})) {
						activity.searchField.setText(null);
						activity.searchField.clearFocus();
						activity.inputManager.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);
						return;
					}
					activity.finish();
				}
			});
		}

		if(fab != null) {
			fab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DocTracksActivity_.this.showTrackDialog();
				}
			});
		}

		if(trackDialogButton != null) {
			trackDialogButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DocTracksActivity_.this.showTrackDialog();
				}
			});
		}

		if(searchField != null) {
			searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					// Gaining focus drops any marker selection; losing focus does nothing.
					if (hasFocus) {
						DocTracksActivity_.this.clearSelection();
					}
				}
			});
		}

		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(2131362162);
		TextView field = (TextView) finder.findView(2131362367);
		if(field != null) {
			field.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					DocTracksActivity_ activity = DocTracksActivity_.this;
					// No filtering is possible until markersById has been filled, so early
					// keystrokes are ignored.
					if (activity.markersById == null) {
						return;
					}
					// Cancel any filter still running before starting a new one
					Analytics.cancelAll("filter", true);
					String query = ViewHelper.getTrimmedText(activity.searchField);
					// An empty query hides the list (View.GONE) and starts no task; otherwise the
					// list is shown (View.VISIBLE) and filtering begins.
					if (TextUtils.isEmpty(query)) {
						activity.trackList.setVisibility(8);
						return;
					}
					activity.trackList.setVisibility(0);
					Analytics.execute(new FilterTask(activity, query));
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
				}
			});
		}

		this.setupToolbar();
		this.getSupportActionBar().hide();
		this.searchField.setHint(android.R.string.search_go);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
		this.trackList.setLayoutManager(layoutManager);
		// The panel starts INVISIBLE, keeping its layout space, while the detail card starts GONE.
		this.panel.setVisibility(4);
		this.detailCard.setVisibility(8);
		this.mapFragment.getMapAsync(new MapReadyCallback(this));
		EventBusHelper.register(this);
		// With an empty repository, a FetchTracksTask is given the repository's cache and run in
		// the background; otherwise the held tracks are shown at once through onDocTracks.
		if(this.trackStore.getTracks().isEmpty()) {
			DocTrackRepository store = this.trackStore;
			Analytics.execute(new FetchTracksTask(store.cache));
		} else {
			this.onDocTracks(this.trackStore.getTracks());
		}

	}

	/**
	 * A track matches only when every word of the query is a substring of its name-plus-region
	 * text, both sides lower-cased and passed through stripMacrons. Example: query "abel coast"
	 * splits into "abel" and "coast"; a track named "Abel Tasman Coast Track" with no region gives
	 * text containing both, so it is kept, while "Abel Tasman Great Walk" fails on "coast" and is
	 * skipped.
	 */
	public static void filterTracks(DocTracksActivity_ activity, String query) {
		List<DocTrack> matches = new ArrayList<>();
		tracks:
		for (DocTrack track : (Set<DocTrack>) activity.markersById.keySet()) {
			// Splitting on single whitespace characters means doubled or leading spaces yield
			// empty words, which contains() always accepts, so they never reject a track.
			String[] words = query.toLowerCase().split("\\s");
			// A null region contributes an empty string; otherwise its parts are joined with
			// single spaces.
			String region = track.getRegion() == null ? "" : String.join(" ", track.getRegion());
			String text = TrackMapActivity.stripMacrons(track.getName() + " " + region).toLowerCase();
			// Every word of the query has to appear in the track's name or region
			for (String word : words) {
				if (!text.contains(TrackMapActivity.stripMacrons(word))) {
					continue tracks;
				}
			}
			matches.add(track);
		}
		// Matches are ordered by TrackComparator and handed to FilterResultRunnable through
		// runOnUiThread, so the result reaches the views on the UI thread.
		Collections.sort(matches, new TrackComparator(activity));
		activity.runOnUiThread(new FilterResultRunnable(0, activity, matches));
	}
}
