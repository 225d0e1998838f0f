/*
 * Orders DocTrack objects by name with macron vowels folded first, so Ōhau sorts beside Ohau
 * instead of after every plain ASCII name.
 */
package app.data;

import java.util.Comparator;

import nz.co.lanmefen.topo.track.doc.model.DocTrack;

public final class TrackNameComparator implements Comparator {

  public final TrackRepository repository;

  public TrackNameComparator(TrackRepository repository) {
    this.repository = repository;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    final DocTrack track1 = (DocTrack) o1;
    final DocTrack track2 = (DocTrack) o2;

    final String normalised1 = TrackRepository.normalizeName(track1.getName());
    final String normalised2 = TrackRepository.normalizeName(track2.getName());

    // The comparison is case-sensitive, so "Zeta" sorts before "alpha". A null name compares as
    // empty and sorts first.
    return normalised1.compareTo(normalised2);
  }
}
