/*
 * RecyclerView adapter over a mixed, untyped list of huts, campsites, DocTrack tracks,
 * autocomplete predictions, coordinates and exceptions, all shown with one row type. Callers fill
 * items and then set the adapter. Binding picks the row's text and icon by the item's runtime type
 * and stores the item on the row, so a tap can post it as a selection.
 */
package app.geo;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.Iterator;

import nz.co.lanmefen.topo.marker.doc.model.Campsite;
import nz.co.lanmefen.topo.marker.doc.model.Hut;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

public final class ResultsAdapter extends RecyclerView.Adapter {
    /**
     * Holds objects of any type. An item whose type is not handled in onBindViewHolder leaves the
     * recycled row showing whatever it last displayed.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        public SearchResultItemView row;

        public ResultViewHolder(View row) {
            super(row);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder resultHolder = (ResultViewHolder) holder;
        Object item = items.get(position);
        // Each branch sets one item field on the row and clears the other four, because rows are
        // recycled and postSelection sends the first non-null field it finds.
        if (item instanceof Hut) {
            SearchResultItemView row = resultHolder.row;
            Hut hut = (Hut) item;
            row.hut = hut;
            row.prediction = null;
            row.coordinates = null;
            row.campsite = null;
            row.track = null;
            row.titleView.setText(hut.getName());
            row.subtitleView.setText(hut.getRegion());
            // The icon drawable is looked up through the row's context and then tinted through
            // settingsStore. Hut and campsite rows share one tint id; prediction and coordinate
            // rows share one icon and tint.
            row.iconView.setImageDrawable(ContextCompat.getDrawable(row.getContext(), 2131230995));
            row.settingsStore.tintDrawables(2131099792, row.iconView.getDrawable());
        } else if (item instanceof Campsite) {
            SearchResultItemView row = resultHolder.row;
            Campsite campsite = (Campsite) item;
            row.campsite = campsite;
            row.prediction = null;
            row.coordinates = null;
            row.hut = null;
            row.track = null;
            row.titleView.setText(campsite.getName());
            row.subtitleView.setText(campsite.getRegion());
            row.iconView.setImageDrawable(ContextCompat.getDrawable(row.getContext(), 2131231052));
            row.settingsStore.tintDrawables(2131099792, row.iconView.getDrawable());
        } else if (item instanceof DocTrack) {
            SearchResultItemView row = resultHolder.row;
            DocTrack track = (DocTrack) item;
            row.track = track;
            row.prediction = null;
            row.coordinates = null;
            row.campsite = null;
            row.hut = null;
            row.titleView.setText(track.getName());
            String regions;
            if (track.getRegion() == null) {
                regions = "";
            } else {
                // regions joined with single spaces
                Iterable<?> region = track.getRegion();
                StringBuilder builder = new StringBuilder();
                Iterator<?> iterator = region.iterator();
                // Entries are cast to CharSequence, and a space is appended only when another
                // entry follows, so ["A", "B"] becomes "A B" with no trailing space; a null region
                // list gives an empty subtitle.
                while (iterator.hasNext()) {
                    builder.append((CharSequence) iterator.next());
                    if (iterator.hasNext()) {
                        builder.append(" ");
                    }
                }
                regions = builder.toString();
            }
            row.subtitleView.setText(regions);
            row.iconView.setImageDrawable(ContextCompat.getDrawable(row.getContext(), 2131231058));
            row.settingsStore.tintDrawables(2131100844, row.iconView.getDrawable());
        } else if (item instanceof AutocompletePrediction) {
            SearchResultItemView row = resultHolder.row;
            AutocompletePrediction prediction = (AutocompletePrediction) item;
            row.prediction = prediction;
            row.coordinates = null;
            row.hut = null;
            row.campsite = null;
            row.track = null;
            row.titleView.setText(prediction.getPrimaryText(new StyleSpan(Typeface.NORMAL)));
            row.subtitleView.setText(prediction.getSecondaryText(new StyleSpan(Typeface.NORMAL)));
            row.iconView.setImageDrawable(ContextCompat.getDrawable(row.getContext(), 2131230963));
            row.settingsStore.tintDrawables(2131100229, row.iconView.getDrawable());
        } else if (item instanceof LatLng) {
            SearchResultItemView row = resultHolder.row;
            LatLng coordinates = (LatLng) item;
            row.coordinates = coordinates;
            row.prediction = null;
            row.hut = null;
            row.campsite = null;
            row.track = null;
            row.titleView.setText(2131951731);
            // The resource string is formatted with latitude and longitude as its two arguments.
            row.subtitleView.setText(row.getContext()
                    .getString(2131951735, coordinates.latitude, coordinates.longitude));
            row.iconView.setImageDrawable(ContextCompat.getDrawable(row.getContext(), 2131230963));
            row.settingsStore.tintDrawables(2131100229, row.iconView.getDrawable());
        } else if (item instanceof Exception) {
            SearchResultItemView row = resultHolder.row;
            if (row.imageLoader.isConnected()) {
                row.titleView.setText(row.getContext().getString(2131951810));
            } else {
                row.titleView.setText(row.getContext().getString(2131951797));
            }
            row.subtitleView.setText(row.getContext().getString(2131951808));
            row.iconView.setVisibility(View.GONE);
            row.clickTarget.setClickable(false);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        SearchResultItemView row = new SearchResultItemView(context);
        row.onFinishInflate();

        ResultViewHolder holder = new ResultViewHolder(row);
        // The row field is set after construction; onBindViewHolder reads it, not itemView.
        holder.row = row;

        return holder;
    }
}
