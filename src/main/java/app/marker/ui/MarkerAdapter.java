package app.marker.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

/**
 * A markers adapter.
 */
public final class MarkerAdapter extends ArrayAdapter<Marker> {

    /**
     * The filter applied to the markers presented by the adapter.
     */
    public final MarkerFilter filter;

    /**
     * The markers that are selected in the adapter.
     */
    public final HashSet selectedMarkers = new HashSet<>();

    /**
     * Constructs the adapter with an initial list of markers.
     *
     * @param context the context
     * @param markers the markers
     */
    public MarkerAdapter(final Context context, final ArrayList<Marker> markers) {
        // The base adapter keeps this list as its live data, so the filter's clear and addAll
        // calls change it.
        super(context, 2131558582, markers);

        // The filter copies the markers first, so every search starts again from the full set
        // given here.
        filter = new MarkerFilter(this, markers);
    }

    @Override
    @NonNull
    public final Filter getFilter() {
        // Returning the one stored filter keeps a single copy of the original markers across
        // searches.
        return filter;
    }

    @Override
    public final @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Retrieve the marker to be rendered.

        final Marker marker = getItem(position);

        // Get an instance of the row view, creating a new one if none can be recycled.

        MarkerRowView view = (MarkerRowView) convertView;

        // A new row inflates its layout and binds its controls at once, because the fields below
        // are used before the row is ever attached.
        if (view == null) {
            final MarkerRowItemView itemView = new MarkerRowItemView(getContext());
            itemView.onFinishInflate();
            view = itemView;
        }

        // Update the view with the new marker.

        view.marker = marker;

        // Retrieve the activity so that we can use the state information to configure the
        // controls on this row.

        final MarkerListActivity activity = (MarkerListActivity) view.getContext();

        // Show fields appropriately depending on the type.

        if (marker.isTag()) {
            final Tag tag = marker.getTag();

            // Tag rows have no coordinates, so the details line is hidden, but the visibility box
            // stays.
            view.viewHelper.setVisibility(View.GONE, view.detailsLabel);
            view.viewHelper.setVisibility(View.VISIBLE, view.visibleCheck);

            view.icon.setImageDrawable(ContextCompat.getDrawable(view.getContext(), 2131231004));
            view.nameLabel.setText(marker.getTag().getName());
            view.nameLabel.setTypeface(null, Typeface.NORMAL);

            // A tag with no stored visibility counts as visible.
            view.visibleCheck.setChecked(tag.getVisible() == null || tag.getVisible());
        } else {
            view.viewHelper.setVisibility(View.VISIBLE, view.detailsLabel, view.visibleCheck);

            view.icon.setImageDrawable(ContextCompat.getDrawable(view.getContext(), 2131231031));
            view.nameLabel.setText(marker.getName());
            view.nameLabel.setTypeface(null, Typeface.BOLD);
            view.detailsLabel.setText(view.coordinateFormatter.toDecimal(marker.getLatitude(), marker.getLongitude()));

            view.visibleCheck.setChecked(marker.isVisible());
        }

        // Get the colour of the marker based on the hue mapped to its colour name.

        final Drawable drawable = view.icon.getDrawable();
        final HashMap hues = view.colourPalette.hueMap;
        // Tags and markers each look up their own colour name in the palette; an unknown name
        // gives a null hue.
        final Float hue = marker.isTag() ? (Float) hues.get(marker.getTag().getColour()) : (Float) hues.get(marker.getColour());

        // An unmapped colour falls back to grey for a tag and to red (hue 0) for a marker. A
        // mapped hue is drawn at full saturation and brightness, e.g. hue 120 gives pure green.
        // SRC_ATOP tints only the icon's opaque pixels.
        drawable.setColorFilter(hue == null ? marker.isTag() ? ContextCompat.getColor(view.colourPalette.context, android.R.color.darker_gray) : Color.HSVToColor(new float[]{0.0f, 1.0f, 1.0f}) : Color.HSVToColor(new float[]{hue, 1.0f, 1.0f}), PorterDuff.Mode.SRC_ATOP);

        final View[] controls = {view.visibleCheck, view.actionButton};

        // In action mode taps on a row select it, so the checkbox and action button are turned
        // off. Rows are recycled, so both branches must set every control, or a reused row keeps
        // its old state.
        if (activity.actionMode != null) {
            for (View control : controls) {
                control.setEnabled(false);
                control.setClickable(false);
            }
            view.viewHelper.tintDrawables(2131099778, view.actionButton.getDrawable(), view.icon.getDrawable());
        } else {
            for (View control : controls) {
                control.setEnabled(true);
                control.setClickable(true);
            }
            view.viewHelper.tintDrawables(android.R.color.darker_gray, view.actionButton.getDrawable());
        }

        // Mark a marker as selected.

        if (selectedMarkers.contains(marker)) {
            // The background is set in both branches for the same recycling reason.
            view.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100828));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        // Return the updated row.

        return view;
    }
}
