/*
 * A panel that shows and edits one map marker at a time: name, visibility, notes, coordinates in
 * the user's chosen system, elevation, a reference and distances. bindMarker fills the views from
 * the model marker and records a text snapshot with formatState. commitChanges compares a fresh
 * snapshot with that one and queues a MarkerUpdateTask only when the text differs. clearMarker
 * unbinds and restores the map marker's z-index and visibility. While attached to a window, the
 * view listens on the event bus for location fixes, tracking-state changes and coordinate-system
 * switches, and each of these rewrites the coordinates line.
 */
package app.mapmarker;

import app.events.TrackingState;
import app.events.ReferenceEvent;
import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.CoordinateFormat;
import app.map2.CoordinateFormat.CoordinateSystem;
import app.map2.EpsgRepository;
import app.map2.MapCameraHelper;
import app.map2.MarkerRunnable;
import app.map2.ViewHelper;
import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;
import app.track.MarkerUpdateTask;
import app.track.TrackManager;
import background.Analytics;
import background.MainThread;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

import nz.co.lanmefen.topo.track.model.TrackPoint;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarkerInfoView extends FrameLayout {
	public static final int UNITS_IMPERIAL = 0;

	public AppViewHelper formatter;

	/**
	 * Snapshot taken by bindMarker after the views are filled; commitChanges and clearMarker set
	 * it back to null.
	 */
	public String lastState;

	/**
	 * Latest device fix from the event bus; null until one arrives and after any TrackingState
	 * event, and while null no distance is shown.
	 */
	public Location location;

	/**
	 * When set, elevation and reference are hidden and the distance line is neither computed nor
	 * shown on bind.
	 */
	public boolean readOnly;

	public MapCameraHelper mapHelper;

	public AppToastHelper toastHelper;

	public ActivityRecognitionCall unitFormatter;

	public ClipboardManager clipboard;

	public InputMethodManager inputMethods;

	public SupportMapFragment mapFragment;

	public app.events.EventBusHelper eventBusRegistrar;

	public CheckBox visibleCheckBox;

	public EpsgRepository coordinateSettings;

	public ImageView icon;

	public EditText notesField;

	public ElevationDistanceHelper distanceCalculator;

	public TextView coordinatesText;

	public ColorMapHelper cameraMover;

	public TextView elevationText;

	public TextView referenceText;

	public TextView distanceText;

	public NameEditText nameField;

	/**
	 * The map marker and its model below are set together by bindMarker and cleared together by
	 * clearMarker; most update methods need both.
	 */
	public Marker marker;

	public nz.co.lanmefen.topo.marker.model.Marker topoMarker;

	public TrackManager markerRepository;

	public <T extends View> T findView(int id) {
		return findViewById(id);
	}

	/**
	 * Straight-line distance from the last fix to the marker, formatted by unitFormatter; with no
	 * fix it returns an empty string, so the coordinates line carries no distance. Requires marker
	 * to be non-null.
	 */
	private String getDistance() {
		String location_distance = "";
		if (this.location != null) {
			LatLng point = new LatLng(this.location.getLatitude(), this.location.getLongitude());
			double distance                  = ElevationDistanceHelper.distanceMeters(point, this.marker.getPosition());
			location_distance                = this.unitFormatter.formatDistance(distance, 2131951733, 2131951734);
		}
		return location_distance;
	}

	@Override
	public final void onAttachedToWindow() {
		// Registering on attach and unregistering on detach limits bus deliveries to the time the
		// view is on screen; the two calls must stay paired.
		super.onAttachedToWindow();
		app.events.EventBusHelper.register(this);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		app.events.EventBusHelper.unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLocation(Location location) {
		this.location = location;
		updateCoordinates();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLocationEvent(TrackingState event) {
		// Dropping the fix removes the distance part of the coordinates line until a new Location
		// arrives.
		this.location = null;
		updateCoordinates();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarkerViewEvent(ReferenceEvent event) {
		if (event == ReferenceEvent.SWITCH_COORDINATES) {
			updateCoordinates();
		}
	}

	public MarkerInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The distance line needs a first point with a distance, otherwise it is hidden. Without an
	 * index, it shows that one formatted distance, or is hidden when the additional value exceeds
	 * 100.
	 */
	public void updateDistances(Pair<TrackPoint, TrackPoint> pair) {
		if (pair.first != null && pair.first.getDistance() != null) {
			this.distanceText.setVisibility(View.VISIBLE);
			String distance = this.unitFormatter.formatDistance(pair.first.getDistance(), 2131952271  , 2131952272);
			if (pair.first.getIndex() == null) {
				if (pair.first.getAdditional() > 100) {
					this.distanceText.setVisibility(View.GONE);
				} else {
					this.distanceText.setText(distance);
				}
			} else {
				// With an index, the text joins the index and distance, an extra clause when the
				// additional value exceeds 100, and, if a second point exists, the gap to it.
				StringBuilder text = new StringBuilder();
				text.append(getResources().getString(2131952275, pair.first.getIndex(), distance));
				if (pair.first.getAdditional() > 100) {
					text.append(" ");
					String additional = this.unitFormatter.formatDistance(pair.first.getAdditional(), 2131952271  , 2131952272);
					text.append(getResources().getString(2131952276, additional));
				}
				if (pair.second != null) {
					text.append(getResources().getString(2131952277));
					text.append(" ");
					// E.g. first at 1200 and second at 1500 give a gap of 300 before formatting;
					// abs keeps it positive whichever point lies further along.
					distance = this.unitFormatter.formatDistance(Math.abs(pair.second.getDistance() - pair.first.getDistance()), 2131952271  , 2131952272);
					text.append(distance);
					if (pair.second.getAdditional() > 100) {
						text.append(" ");
						String additional = this.unitFormatter.formatDistance(pair.second.getAdditional(), 2131952271  , 2131952272);
						text.append(getResources().getString(2131952276, additional));
					}
				}
				this.distanceText.setText(text.toString());
			}
		} else {
			this.distanceText.setVisibility(View.GONE);
		}
	}

	public final void bindMarker(Marker markerView, nz.co.lanmefen.topo.marker.model.Marker navMarker) {
		// Switching to a different model first commits the old model's edits and unbinds it;
		// rebinding an equal model skips this and just retakes the snapshot.
		if ((this.topoMarker != null) && !this.topoMarker.equals(navMarker)) {
			commitChanges();
			clearMarker();
		}

		this.marker = markerView;
		this.topoMarker = navMarker;
		// The selected marker is drawn above every other marker; clearMarker puts it back to 0.
		this.marker.setZIndex(Float.MAX_VALUE);

		if (this.topoMarker != null && this.marker != null) {
			this.nameField.setText(this.topoMarker.getName());
			this.visibleCheckBox.setChecked(this.topoMarker.isVisible());
			this.notesField.setText(this.topoMarker.getNotes());

			updateCoordinates();
			updateElevation();

			if (this.readOnly) {
				this.distanceText.setVisibility(View.GONE);
			} else {
				// Distance work is posted to the main thread to run after binding returns.
				MainThread.post(new MarkerRunnable(this, 1));
			}
		}

		// Taken after the views, coordinates and elevation are filled, so it matches what the user
		// sees before any edit.
		this.lastState = formatState();

		// Track markers show the distance line even when read-only hid it above.
		if ("track".equals(markerView.getSnippet())) {
			this.distanceText.setVisibility(View.VISIBLE);
		}
	}

	// Snapshot of the shown marker fields, compared later to detect unsaved edits.
	public final String formatState() {
		// Name and notes are compared trimmed; the visibility checkbox is not part of the
		// snapshot.
		return String.format(Locale.ENGLISH, "%s|%s|%s|%s", ViewHelper.getTrimmedText(this.nameField), ViewHelper.getTrimmedText(this.notesField), this.elevationText.getText(), this.referenceText.getText());
	}

	/**
	 * Restores the empty icon, hides the distance line and returns the map marker to z-index 0. A
	 * track marker and its model are set visible again.
	 */
	public final void clearMarker() {
		this.icon.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131230992));
		ViewHelper.setVisibility(View.GONE, new View[]{this.distanceText});
		this.lastState = null;

		if (this.marker != null) {
			this.marker.setZIndex(0.0f);

			if ("track".equals(this.marker.getSnippet())) {
				this.marker.setVisible(true);

				if (this.topoMarker != null) {
					this.topoMarker.setVisible(true);
				}
			}
		}

		this.marker = null;
		this.topoMarker = null;
	}

	public final void commitChanges() {
		// Does nothing unless both marker references are set; the task is handed to
		// Analytics.execute only when the text snapshot changed, and lastState is cleared either
		// way.
		if ((this.topoMarker != null) && (this.marker != null)) {
			if (!formatState().equals(this.lastState)) {
				TrackManager trackManager = this.markerRepository;
				nz.co.lanmefen.topo.marker.model.Marker marker = this.topoMarker;
				Analytics.execute(new MarkerUpdateTask(trackManager, marker));
			}

			this.lastState = null;
		}
	}

	public final void updateCoordinates() {
		if (this.marker == null) {
			return;
		}

		// The stored name must match a CoordinateSystem constant, or valueOf throws; an absent
		// preference means DECIMAL.
		String coordinates = this.coordinateSettings.store.preferences.getString("coordinates", "DECIMAL");
		CoordinateSystem coord_system = CoordinateSystem.valueOf(coordinates);

		if (coord_system == CoordinateSystem.DMS) {
			this.coordinatesText.setText(getContext().getString(2131951736, CoordinateFormat.toDms(this.marker.getPosition()), getDistance()));
		} else if (coord_system == CoordinateSystem.MGRS) {
			this.coordinatesText.setText(getContext().getString(2131951736, CoordinateFormat.toMgrs(this.marker.getPosition()), getDistance()));
		} else if (coord_system == CoordinateSystem.NZTM2000) {
			int groupColor = ContextCompat.getColor(getContext(), 2131099793);

			String nztmCoordinates = this.coordinateSettings.toNztm2000(this.marker.getPosition());
			String formattedCoordinates = getContext().getString(2131951736, nztmCoordinates, getDistance());
			SpannableString string = new SpannableString(formattedCoordinates);

			// Colours and bolds characters [2,4) and [14,16) of the final formatted string, so the
			// text must be at least 16 characters long or setSpan throws.
			string.setSpan(new ForegroundColorSpan(groupColor), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			string.setSpan(new StyleSpan(Typeface.BOLD), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			string.setSpan(new ForegroundColorSpan(groupColor), 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			string.setSpan(new StyleSpan(Typeface.BOLD), 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			this.coordinatesText.setText(string);
		} else if (coord_system == CoordinateSystem.UTM) {
			String utmCoordinates = this.coordinateSettings.toUtm(this.marker.getPosition());
			this.coordinatesText.setText(getContext().getString(2131951736, utmCoordinates, getDistance()));
		} else {
			LatLng position = this.marker.getPosition();
			String decimalCoordinates = this.coordinateSettings.toDecimal(position.latitude, position.longitude);
			this.coordinatesText.setText(getContext().getString(2131951736, decimalCoordinates, getDistance()));
		}

		// Called on every refresh so the reference follows a switch into or out of NZTM2000.
		updateReference(coord_system);
	}

	/**
	 * INVISIBLE rather than GONE keeps the elevation's layout space. When not read-only,
	 * topoMarker must be set.
	 */
	public final void updateElevation() {

		if (this.readOnly) {
			this.elevationText.setVisibility(View.INVISIBLE);
			return;
		}

		Double height = this.topoMarker.getElevation();
		if (height == null) {
			this.elevationText.setText(null);
			this.elevationText.setVisibility(View.INVISIBLE);
			return;
		}

		this.elevationText.setVisibility(View.VISIBLE);

		String unitDistance = this.unitFormatter.formatDistanceFeet(height.doubleValue(), 2131952280  , 2131952280);
		this.elevationText.setText(unitDistance);

		Drawable elevationIcon = ContextCompat.getDrawable(getContext(), 2131231056);
		this.elevationText.setCompoundDrawablesWithIntrinsicBounds(elevationIcon, null, null, null);
	}

	public final void updateReference(CoordinateSystem coordSystem) {
		if (this.readOnly) {
			this.referenceText.setVisibility(View.INVISIBLE);
			return;
		}

		// The reference shows only in NZTM2000, for a bound model with a non-empty reference.
		if (coordSystem != CoordinateSystem.NZTM2000 || this.topoMarker == null || TextUtils.isEmpty(this.topoMarker.getReference())) {
			this.referenceText.setVisibility(View.INVISIBLE);
			return;
		}

		this.referenceText.setVisibility(View.VISIBLE);
		this.referenceText.setText(this.topoMarker.getReference());
	}
}
