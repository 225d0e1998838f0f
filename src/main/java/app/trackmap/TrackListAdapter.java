/*
 * Binds a list of DocTracks to RecyclerView rows. Each row shows the track's name and its region
 * parts joined into one line. A tap on a row selects that track in the TrackMapActivity through a
 * kind-0 ClickHandler. The adapter keeps the caller's list itself rather than a copy, so changes
 * to that list must still be notified to the adapter.
 */
package app.trackmap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import nz.co.lanmefen.topo.track.doc.model.DocTrack;

/**
 * A adapter to handle the loading of docTracks into a {@link RecyclerView}.
 */
public final class TrackListAdapter extends RecyclerView.Adapter
{
  public final ArrayList tracks;
  public final TrackMapActivity activity;

  /**
   * Keeps the TrackRowView in row; onCreateViewHolder sets it right after construction, so binding
   * needs no view lookup.
   */
  public static final class TrackViewHolder extends RecyclerView.ViewHolder
  {
    public TrackRowView row;

    public TrackViewHolder( View itemView )
    {
      super( itemView );
    }
  }

  public TrackListAdapter( TrackMapActivity activity, ArrayList tracks )
  {
    this.activity = activity;
    this.tracks = tracks;
  }

  @Override
  public final int getItemCount()
  {
    return this.tracks.size();
  }

  @Override
  public final void onBindViewHolder( @NonNull RecyclerView.ViewHolder viewHolder, int position )
  {
    TrackViewHolder trackViewHolder = (TrackViewHolder)viewHolder;
    DocTrack track = (DocTrack)this.tracks.get( position );
    TrackRowView rowView = trackViewHolder.row;
    rowView.nameView.setText( track.getName() );

    Iterable regionPathAxis = track.getRegion();
    TextView regionLabelView = rowView.regionView;

    // Region parts are joined with ", " and no trailing separator. For example, ["A", "B"] gives
    // "A, B", and an empty or missing region gives an empty label. Every part must be a CharSequence.
    StringBuilder regionPayload = new StringBuilder();
    Iterator iterator = regionPathAxis == null ? Collections.emptyIterator() : regionPathAxis.iterator();
    while( iterator.hasNext() )
    {
      regionPayload.append( (CharSequence)iterator.next() );
      if( iterator.hasNext() )
      {
        regionPayload.append( ", " );
      }
    }

    regionLabelView.setText( regionPayload.toString() );

    // A fresh handler is set on every bind, replacing the one from the row's earlier position, so
    // a recycled row selects the track it now shows.
    ClickHandler handler = new ClickHandler( 0, this, track );
    TrackRowView row = trackViewHolder.row;
    row.setOnClickListener( handler );
  }

  @Override
  @NonNull
  public final RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup viewGroup, int viewType )
  {
    Context context = viewGroup.getContext();
    TrackRowView view = new TrackRowView( context );
    // The row is built in code rather than from XML, so onFinishInflate is called directly; its
    // inflated flag makes it inflate the row layout only once.
    view.onFinishInflate();
    TrackViewHolder holder = new TrackViewHolder( view );
    holder.row = view;
    return holder;
  }
}
