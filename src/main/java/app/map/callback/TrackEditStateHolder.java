/*
 * A subclass of TrackEditHistory that adds only a single static instance field.
 */
package app.map.callback;

import nz.co.lanmefen.topo.track.edit.TrackEditHistory;

public final class TrackEditStateHolder extends TrackEditHistory {
    public static TrackEditStateHolder instance;
}
