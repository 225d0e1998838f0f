/*
 * A screen for entering a marker's latitude, longitude, name, altitude and notes beside a map. Its
 * public fields are read and written directly by MapReadyHandler, CenterMarkerCallback and the
 * click handlers. In particular, marker holds the one pin on the map, and needsRefresh marks that
 * the next coordinate jump must wipe the map first. Each start resets the map and reruns mode-0
 * setup, and goToCoordinates parses the typed coordinates and hands the point to
 * CenterMarkerCallback.
 */
package app.map;

import app.cache.SwitchingTileProvider;
import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;
import prefs.PreferenceStore;

import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.EpsgRepository;
import app.map2.ViewHelper;
import app.map3.BaseActivity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.Insets;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;

import nz.co.lanmefen.topo.marker.model.Marker;

public class TrackMapFragment extends BaseActivity {
    public static final int MODE_DEFAULT = 0;
    public DatabaseHelper database;
    public AppCompatEditText latEditText;
    public TextInputLayout latLayout;
    public String key;
    public AppCompatEditText lngEditText;
    public TextInputLayout lngLayout;
    public com.google.android.gms.maps.model.Marker marker;
    public SupportMapFragment mapFragment;
    public AppCompatEditText nameEditText;
    public TextInputLayout nameLayout;
    public AppCompatEditText notesEditText;
    public Boolean isTag;
    public EpsgRepository formatter;
    /**
     * Set by MapReadyHandler when an edited marker is shown, and reset by CenterMarkerCallback
     * once it has cleared the map.
     */
    public boolean needsRefresh;
    public Marker editedMarker;
    public PreferenceStore preferences;
    public TagMarkerStore tagStore;
    public ColorMapHelper cameraController;
    public String parentTagId;
    public SwitchingTileProvider tileProvider;
    public TextInputLayout altLayout;
    public AppCompatEditText altEditText;
    public AppViewHelper viewHelper;
    public View rootView;

    @Override
    public final View getRootView() {
        return this.rootView;
    }

    @Override
    public final void applyInsets(Insets insets) {
        int margin = this.viewHelper.dpToPx(8);
        // An 8 dp margin is added on top of each system inset, on every side.
        this.rootView.setPadding(insets.left + margin, insets.top + margin, insets.right + margin, insets.bottom + margin);
    }

    public final void goToCoordinates() {
        EditText[] texts = {this.latEditText, this.lngEditText};
        if (!ViewHelper.areAllEmpty(texts)) {
            try {
                // A blank or non-numeric field makes parseDouble throw, and the catch below
                // swallows it, so nothing moves. LatLng clamps latitude, so 95 becomes 90, and it
                // wraps longitude into the range -180 to 180.
                double lat = Double.parseDouble(ViewHelper.getTrimmedText(this.latEditText));
                double lng = Double.parseDouble(ViewHelper.getTrimmedText(this.lngEditText));
                LatLng target = new LatLng(lat, lng);
                this.mapFragment.getMapAsync(new CenterMarkerCallback(this, target));
            } catch (Exception e) {
                // ignore invalid input
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without a map fragment, starting shows no map setup.
        if (this.mapFragment != null) {
            this.mapFragment.getMapAsync(googleMap -> {
                googleMap.clear();
                // clear removed the old pin, so the stale reference is dropped before mode 0
                // possibly adds a new one.
                this.marker = null;
                new MapReadyHandler(this, 0).onMapReady(googleMap);
            });
        }
    }
}
