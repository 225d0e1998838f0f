/*
 * Runs with search results and replaces the track list's adapter with one built over the matching
 * DOC tracks.
 */
package trackmap;

import java.util.ArrayList;
import java.util.List;

import app.trackmap.TrackListAdapter;
import nz.co.lanmefen.topo.track.doc.DocTracksActivity_;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

/**
 * Kind 0 shows the search matches in the track list, on the UI thread.
 */
public final class FilterResultRunnable implements Runnable
{
  public final int kind;
  public final DocTracksActivity_ activity;
  public final List<DocTrack> tracks;

  public FilterResultRunnable( int kind, DocTracksActivity_ activity, List<DocTrack> tracks )
  {
    this.kind = kind;
    this.activity = activity;
    this.tracks = tracks;
  }

  @Override
  public final void run()
  {
    // The results are copied into a new list, so later changes to the caller's list never reach
    // the adapter.
    activity.trackList.setAdapter( new TrackListAdapter( activity, new ArrayList( tracks ) ) );
  }
}
