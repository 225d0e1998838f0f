/*
 * Builds the marker card in two stages. The constructor fills the card's helper fields from their
 * shared instances while the card's own binder is the current injector, then restores the previous
 * injector. onFinishInflate inflates the layout into the card once and hands the card to that
 * binder. bindViews looks up the child views through the ViewFinder it is given, then attaches
 * listeners that write name, notes and visibility edits to the bound markers and copy the
 * coordinate text on a long press.
 */
package nz.co.lanmefen.topo.view;

import app.location.ActivityInjector;
import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;

import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.EpsgRepository;

import app.mapmarker.MarkerInfoView;
import app.mapmarker.NameEditText;

import app.track.TrackManager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.events.EventBusHelper;

import views.Injectable;
import views.ViewFinder;

import nz.co.lanmefen.topo.R;

/**
 * Marker card that inflates its own layout, gets its helpers during construction and wires the
 * edits of the bound marker: name, notes and visible flag go to the marker model, and a long
 * press on the coordinates copies them.
 */
public final class MarkerInfoView_ extends MarkerInfoView implements ViewFinder, Injectable {

    /**
     * Set before the layout is inflated, so a repeated onFinishInflate call never inflates a
     * second copy of the children into the card.
     */
    public boolean injected = false;
    /**
     * The card's own binder; the constructor makes it the current injector only while the helpers
     * are fetched.
     */
    public final ActivityInjector viewBinder = new ActivityInjector(3);

    @Override
    public final void onFinishInflate() {
        if (!this.injected) {
            this.injected = true;
            // Passing this card as the root attaches the layout's children directly to the card.
            inflate(getContext(), R.layout.view_marker_info, this);
            // The binder is told only after inflation, so the child views exist when it acts.
            this.viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public MarkerInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The previous current injector is kept and restored at the end, so building a card never
        // leaves its binder as the current one for later code.
        ActivityInjector previous = ActivityInjector.current;
        ActivityInjector.current = this.viewBinder;
        ActivityInjector.inject(this);
        this.formatter = AppViewHelper.getInstance(getContext());
        this.toastHelper = AppToastHelper.getInstance(getContext());
        this.unitFormatter = ActivityRecognitionCall.getInstance(getContext());
        this.clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        this.inputMethods = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.eventBusRegistrar = EventBusHelper.getInstance(getContext());
        this.coordinateSettings = EpsgRepository.getInstance(getContext());
        this.distanceCalculator = ElevationDistanceHelper.getInstance(getContext());
        this.markerRepository = TrackManager.getInstance(getContext());
        ActivityInjector.current = previous;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        this.icon = (ImageView) viewFinder.findView(R.id.marker_icon);
        this.nameField = (NameEditText) viewFinder.findView(R.id.marker_name);
        this.notesField = (EditText) viewFinder.findView(R.id.marker_notes);
        this.visibleCheckBox = (CheckBox) viewFinder.findView(R.id.marker_visible);
        this.coordinatesText = (TextView) viewFinder.findView(R.id.marker_coordinates);
        this.elevationText = (TextView) viewFinder.findView(R.id.marker_elevation);
        this.referenceText = (TextView) viewFinder.findView(R.id.marker_reference);
        this.distanceText = (TextView) viewFinder.findView(R.id.marker_distance);
        // One watcher class serves both fields; true routes the text to the name and false routes
        // it to the notes.
        this.nameField.addTextChangedListener(new EditWatcher(true));
        this.notesField.addTextChangedListener(new EditWatcher(false));
        this.visibleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                // Shown or hidden on the map and in the model; unbinding a track marker shows it
                // again.
                if (MarkerInfoView_.this.topoMarker != null && MarkerInfoView_.this.marker != null) {
                    // Both objects get the same flag, so the map and the model stay in step.
                    MarkerInfoView_.this.topoMarker.setVisible(checked);
                    MarkerInfoView_.this.marker.setVisible(checked);
                }
            }
        });
        this.coordinatesText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                MarkerInfoView_ card = MarkerInfoView_.this;
                // "coordinates" is only the clip's label; the copied text is exactly what the
                // coordinates view shows, in its displayed format.
                card.clipboard.setPrimaryClip(ClipData.newPlainText("coordinates", card.coordinatesText.getText().toString()));
                card.toastHelper.showToast(2131951737, 1);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Copies the typed name or notes into the bound marker model, so commitChanges saves them.
     */
    public final class EditWatcher implements TextWatcher {
        /**
         * True for the name field, false for the notes field.
         */
        public final boolean name;

        public EditWatcher(boolean name) {
            this.name = name;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // While no marker is bound, typed text is dropped rather than stored.
            if (MarkerInfoView_.this.topoMarker == null) {
                return;
            }
            if (this.name) {
                // Outer spaces are trimmed, so "  Hut " is stored as "Hut"; the field itself keeps
                // the untrimmed text.
                MarkerInfoView_.this.topoMarker.setName(s.toString().trim());
            } else {
                MarkerInfoView_.this.topoMarker.setNotes(s.toString().trim());
            }
        }
    }
}
