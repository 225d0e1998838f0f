/*
 * Compares two DocTrack entries by name after TrackMapActivity.stripMacrons, using
 * String.compareTo, so the order is case-sensitive and by character code; for example "Zeta" sorts
 * before "alpha".
 */
package trackmap;

import java.util.Comparator;

import app.trackmap.TrackMapActivity;
import nz.co.lanmefen.topo.track.doc.DocTracksActivity_;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

/**
 * Orders search matches by name with the macrons folded, as the store orders its list.
 */
public final class TrackComparator implements Comparator<DocTrack>
{
  public final DocTracksActivity_ activity;

  public TrackComparator( DocTracksActivity_ activity )
  {
    this.activity = activity;
  }

  @Override
  public final int compare( DocTrack a, DocTrack b )
  {
    return TrackMapActivity.stripMacrons( a.getName() ).compareTo( TrackMapActivity.stripMacrons( b.getName() ) );
  }
}
