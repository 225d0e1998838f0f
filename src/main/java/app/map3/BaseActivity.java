/*
 * A base for screens that need a toolbar and window insets. Subclasses supply getRootView, set
 * their layout during onCreate and call setupToolbar. In onPostCreate the root view gets an
 * InsetsCompleteListener bound to this activity, and then onLayoutReady runs. applyInsets and
 * onLayoutReady are empty hooks for subclasses to override.
 */
package app.map3;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import app.map.callback.InsetsCompleteListener;
import app.map2.AppViewHelper;
import nz.co.lanmefen.topo.R;

/**
 * The base of the app's screens: a toolbar as the action bar, and window insets handed to
 * applyInsets once the content is in place.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The toolbar found by setupToolbar; null until that is called.
     */
    public AppViewHelper appViewHelper;
    public Toolbar toolbar;
    /** The system bar and cutout insets last received. */
    public Insets systemInsets;

    /** The view that receives the window insets. */
    public abstract View getRootView();

    /** Pads the screen's views for the insets; screens that draw under the bars override it. */
    public void applyInsets(Insets insets) {
    }

    /**
     * Called once per onPostCreate, after the insets listener is installed.
     */
    public void onLayoutReady() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The generated subclass binds the root view in setContentView, during onCreate.
        ViewCompat.setOnApplyWindowInsetsListener(getRootView(), new InsetsCompleteListener(this));
        onLayoutReady();
    }

    public void setupToolbar() {
        // The layout must contain a view with R.id.toolbar, or null is handed to
        // setSupportActionBar.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * A findViewById that infers the view type from the assignment, so callers need no cast.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
