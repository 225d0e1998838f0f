package views;

import android.view.View;

/** Something whose views can be looked up by id: a screen, a fragment or a view group. */
public interface ViewFinder {
    <T extends View> T findView(int id);
}
