package app.marker.ui;

import app.map2.AppDialogHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.EpsgRepository;
import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.lanmefen.topo.marker.model.Marker;

/**
 * Base row holding the controls and shared helpers. The adapter sets marker before each render,
 * and the click handlers read it.
 */
public class MarkerRowView extends FrameLayout {

    /**
     * The marker icon.
     */
    public ImageView icon;

    /**
     * The marker name text view.
     */
    public TextView nameLabel;

    /**
     * The marker details text view.
     */
    public TextView detailsLabel;

    /**
     * The checkbox to indicate the visibility of the marker.
     */
    public CheckBox visibleCheck;

    /**
     * The action button.
     */
    public ImageView actionButton;

    /**
     * A view helper to support view visibility.
     */
    public AppViewHelper viewHelper;

    /**
     * A coordinate format to convert the lat/lng coordinates.
     */
    public EpsgRepository coordinateFormatter;

    public ColorMapHelper colourPalette;

    public DatabaseHelper updater;

    public TagMarkerStore tagManager;

    public AppDialogHelper editLauncher;

    /**
     * Changes whenever the row is recycled, so handlers must read it at click time, not capture it
     * earlier.
     */
    public Marker marker;

    public MarkerRowView(Context context) {
        super(context);
    }

    /**
     * Simple wrapper around findViewById().
     *
     * @param id the identifier of the view
     *
     * @return the view with the supplied identifier, or null, if no such view exists
     *
     */
    public <T extends View> T findView(int id) {
        // The result is cast to whatever type the caller expects, so a mismatched id throws
        // ClassCastException at the call site.
        return findViewById(id);
    }
}
