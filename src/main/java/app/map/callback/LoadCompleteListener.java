/*
 * On completion, asks the editor's map fragment for the map asynchronously and hands it to a
 * MapReadyDispatcher built with the editor and 0.
 */
package app.map.callback;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class LoadCompleteListener implements TrackEditActivity.CompletionListener {
    public final TrackEditActivity editor;

    public LoadCompleteListener(TrackEditActivity editor) {
        super();
        this.editor = editor;
    }

    @Override  // nz.co.lanmefen.topo.track.edit.TrackEditActivity$CompletionListener
    public final void onComplete() {
        TrackEditActivity editor = this.editor;
        editor.mapFragment.getMapAsync(new MapReadyDispatcher(editor, 0));
    }
}
