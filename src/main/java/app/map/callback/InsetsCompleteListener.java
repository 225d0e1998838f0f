/*
 * Combines two unrelated hooks over one BaseActivity. On completion it treats the owner as the
 * track editor and requests the map with a MapInitializer. On window insets it stores the masked
 * system insets in the owner, applies them, and consumes the insets.
 */
package app.map.callback;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.map3.BaseActivity;
import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class InsetsCompleteListener implements TrackEditActivity.CompletionListener, OnApplyWindowInsetsListener {
    public final BaseActivity owner;

    public InsetsCompleteListener(BaseActivity owner) {
        super();
        this.owner = owner;
    }

    @Override  // nz.co.lanmefen.topo.track.edit.TrackEditActivity$CompletionListener
    public void onComplete() {
        // The cast throws if the owner is not the editor type, so this listener must only be used
        // for completion with that activity.
        TrackEditActivity editor = (EditTrackActivity_) owner;
        editor.mapFragment.getMapAsync(new MapInitializer(editor, 0));
    }

    @Override  // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        BaseActivity owner = this.owner;
        // systemInsets is assigned before applyInsets runs, and returning CONSUMED keeps the
        // insets from reaching child views again.
        owner.applyInsets(owner.systemInsets = windowInsets.getInsets(135));
        return WindowInsetsCompat.CONSUMED;
    }
}
