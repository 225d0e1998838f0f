/*
 * Creates or edits either a tag or a map marker, depending on the extras read from the intent.
 * onCreate resolves the shared helpers, reads the extras and only then sets the layout. bindViews,
 * given a ViewFinder for that layout, looks up the form, picks the toolbar title and prefills
 * fields from the tag store or the marker list. Edits to the coordinate fields call
 * goToCoordinates, and the elevation hint follows focus and the feet preference. The save menu
 * item validates input, writes into the tag store or the marker database, saves it and finishes
 * with a result.
 */
package nz.co.lanmefen.topo.marker.edit;

import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;

import storage.StorageHelper;

import app.location.ActivityInjector;

import app.map.TrackMapFragment;

import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.CoordinateFormat;
import app.map2.EpsgRepository;
import app.map2.ViewHelper;

import prefs.PreferenceStore;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.textfield.TextInputLayout;

import views.Injectable;
import views.ViewFinder;

import java.util.ArrayList;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

/**
 * Editor for either a marker or a tag, chosen by the "tag" extra (isTag). In tag mode only the
 * name field is used. In marker mode a map, coordinates, notes and elevation are shown. A non-null
 * key means an existing item is being edited.
 */
public final class MarkerActivity_ extends TrackMapFragment implements ViewFinder, Injectable
{
    public static final int ZERO = 0;
    /**
     * Created per instance; onCreate installs it as ActivityInjector.current only while injection
     * and super.onCreate run, and every setContentView overload notifies it afterwards.
     */
    public final ActivityInjector injector;

    public MarkerActivity_()
    {
        injector = new ActivityInjector(3);
    }

    /**
     * Needs key, isTag and the helper fields already set by onCreate, since it branches on them
     * and reads stores right away; a non-empty key must match an existing tag or marker for the
     * prefill to work.
     */
    @Override
    public final void bindViews(ViewFinder finder)
    {
        rootView = finder.findView(2131362348);
        nameLayout = (TextInputLayout) finder.findView(2131362242);
        nameEditText = (AppCompatEditText) finder.findView(2131362240);
        latLayout = (TextInputLayout) finder.findView(2131362140);
        latEditText = (AppCompatEditText) finder.findView(2131362139);
        lngLayout = (TextInputLayout) finder.findView(2131362159);
        lngEditText = (AppCompatEditText) finder.findView(2131362158);
        notesEditText = (AppCompatEditText) finder.findView(2131362262);
        altLayout = (TextInputLayout) finder.findView(2131362052);
        altEditText = (AppCompatEditText) finder.findView(2131362051);

        if (altEditText != null)
        {
            altEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                public final void onFocusChange(View view, boolean hasFocus)
                {
                    MarkerActivity_.this.updateAltHint(view, hasFocus);
                }

            });
        }
        // The watchers are attached before the fields are filled below, so the setText calls that
        // load an existing marker also trigger goToCoordinates, once for latitude and once for
        // longitude.
        TextView latView = (TextView) finder.findView(2131362139);

        if (latView != null)
        {
            latView.addTextChangedListener(new TextWatcher()
            {
                public final void afterTextChanged(Editable editable)
                {
                    MarkerActivity_.this.goToCoordinates();
                }

                public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

                public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

            });
        }
        TextView lngView = (TextView) finder.findView(2131362158);

        if (lngView != null)
        {
            lngView.addTextChangedListener(new TextWatcher()
            {
                public final void afterTextChanged(Editable editable)
                {
                    MarkerActivity_.this.goToCoordinates();
                }

                public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

                public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

            });
        }
        setupToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 2131099675)));

        // Four titles in total: tag or marker, each split into new (empty key) or existing
        // (non-empty key).
        if (Boolean.TRUE.equals(isTag))
        {
            if (TextUtils.isEmpty(key))
            {
                getSupportActionBar().setTitle(2131951647);
            } else
            {
                getSupportActionBar().setTitle(2131951770);
            }
        } else
        if (TextUtils.isEmpty(key))
        {
            getSupportActionBar().setTitle(2131951646);
        } else
        {
            getSupportActionBar().setTitle(2131951769);
        }

        // Tag mode hides the coordinate, notes and elevation fields and only prefills the name;
        // marker mode instead hosts a map.
        if (Boolean.TRUE.equals(isTag))
        {
            viewHelper.getClass();
            ViewHelper.setVisibility(8, new View[] {
                latEditText, lngEditText, notesEditText, altEditText
            });

            if (!TextUtils.isEmpty(key))
            {
                Tag tag = tagStore.findTag(key);
                nameEditText.setText(tag.getName());
            }
            nameEditText.requestFocus();
            getWindow().setSoftInputMode(5);
        } else
        {
            // A fresh map fragment replaces the container's content on each call; commit is
            // asynchronous, so the map is not attached yet when this method returns.
            mapFragment = SupportMapFragment.newInstance();
            FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
            fragmenttransaction.replace(2131362089, mapFragment);
            fragmenttransaction.commit();

            if (!TextUtils.isEmpty(key))
            {
                // Look up the marker being edited by its key
                Marker marker = null;
                // Linear search; the first marker whose key equals the edited key wins.
                ArrayList markers = database.markers;
                int size = markers.size();
                for (int i = 0; i < size; i++)
                {
                    Marker candidate = (Marker) markers.get(i);
                    if (key.equals(candidate.getKey()))
                    {
                        marker = candidate;
                        break;
                    }
                }
                // Setting editedMarker here makes the save path update this marker in place
                // instead of adding a new one.
                editedMarker = marker;
                nameEditText.setText(editedMarker.getName());
                EditText edittext = latEditText;
                formatter.getClass();
                // Coordinates are shown with 6 decimals; the formatter.getClass() calls before the
                // static CoordinateFormat calls only throw if formatter is null.
                edittext.setText(CoordinateFormat.format(6, editedMarker.getLatitude().doubleValue()));
                edittext = lngEditText;
                formatter.getClass();
                edittext.setText(CoordinateFormat.format(6, editedMarker.getLongitude().doubleValue()));
                notesEditText.setText(editedMarker.getNotes());
                // Cursors go to the end of each prefilled field.
                nameEditText.setSelection(nameEditText.length());
                latEditText.setSelection(latEditText.length());
                lngEditText.setSelection(lngEditText.length());

                // The elevation field stays empty when the marker has none; otherwise the hint and
                // value follow the same preference used on save, e.g. 100 m shows as
                // round(328.084) = 328 in feet mode, and Math.round yields a long so no decimals
                // appear.
                if (editedMarker.getElevation() != null)
                {
                    Double double1 = editedMarker.getElevation();

                    if (preferences.getBoolean(2131952154, false))
                    {
                        altLayout.setHint(getString(2131951773));
                        // 3.28084 feet per metre
                        double1 = Double.valueOf(double1.doubleValue() * 3.28084D);
                    } else
                    {
                        altLayout.setHint(getString(2131951776));
                    }
                    altEditText.setText(String.valueOf(Math.round(double1.doubleValue())));
                }
            }
        }
    }

    /**
     * Each extra is read only when present, so fields keep their current values for absent keys. A
     * "parent" extra put with a null value still counts as present and leaves parentTagId
     * null.
     */
    public final void readIntentExtras()
    {
        // getExtras is null for an intent without extras, in which case no field changes.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null)
        {
            if (bundle.containsKey("key"))
            {
                key = bundle.getString("key");
            }
            if (bundle.containsKey("tag"))
            {
                // The value must be a Boolean or null, otherwise the cast throws
                // ClassCastException.
                isTag = (Boolean)bundle.getSerializable("tag");
            }
            if (bundle.containsKey("parent"))
            {
                parentTagId = bundle.getString("parent");
            }
        }
    }

    /**
     * Acts only while the field is empty: focused, it shows the hint for the preferred unit;
     * unfocused, a third string. Once text is entered the hint stays as last set.
     */
    private void updateAltHint(View view, boolean hasFocus)
    {
        if (ViewHelper.getTrimmedText(altEditText).isEmpty())
        {
            if (hasFocus)
            {
                if (preferences.getBoolean(2131952154, false))
                {
                    altLayout.setHint(getString(2131951773));
                } else
                {
                    altLayout.setHint(getString(2131951776));
                }
            } else
            {
                altLayout.setHint(getString(2131951772));
            }
        }
    }

    /**
     * The previous ActivityInjector.current is saved and restored around injection and
     * super.onCreate. Extras are read after the helpers are resolved, and setContentView runs
     * last, after the restore.
     */
    @Override
    public final void onCreate(Bundle bundle)
    {
        Object obj = ActivityInjector.current;
        ActivityInjector.current = injector;
        ActivityInjector.inject(this);
        appViewHelper = AppViewHelper.getInstance(this);
        database = DatabaseHelper.getInstance(this);
        tagStore = TagMarkerStore.getInstance(this);
        tileProvider = StorageHelper.getInstance(this);
        viewHelper = AppViewHelper.getInstance(this);
        formatter = EpsgRepository.getInstance(this);
        preferences = PreferenceStore.getInstance(this);
        cameraController = ColorMapHelper.getInstance(this);
        // Extras are read before setContentView, whose override notifies the injector, so
        // key, isTag and parentTagId are already set by then.
        readIntentExtras();
        super.onCreate(bundle);
        ActivityInjector.current = ((ActivityInjector) (obj));
        setContentView(2131558437);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(2131689476, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Two ids are handled and both return true: one just finishes, the other validates and saves;
     * anything else goes to super.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch (menuitem.getItemId())
        {
            default:
                return super.onOptionsItemSelected(menuitem);

            case 16908332:
                finish();
                break;

            case 2131361878:
                viewHelper.getClass();
                // Errors left from an earlier attempt are cleared first, so the error check
                // further down only sees this attempt's results.
                TextInputLayout atextinputlayout[] = new TextInputLayout[] {
                    nameLayout, latLayout, lngLayout
                };
                for (int i = 0; i < 3; i++)
                {
                    TextInputLayout textinputlayout = atextinputlayout[i];
                    textinputlayout.setError(null);
                    textinputlayout.setErrorEnabled(false);
                }

                if (Boolean.TRUE.equals(isTag))
                {
                    viewHelper.getClass();
                    // An empty name blocks saving; break leaves the switch and returns true with
                    // the screen still open.
                    if (ViewHelper.areAllEmpty(new EditText[] {
                        nameEditText
                    }))
                    {
                        nameLayout.setError(getString(2131952202));
                        break;
                    }
                    Tag tag;

                    // A new tag takes the current time in milliseconds as its id and parentTagId
                    // as parent (null at top level), and joins the store's list before its name is
                    // set and the store is saved.
                    if (TextUtils.isEmpty(key))
                    {
                        tag = new Tag();
                        tag.setId(String.valueOf(System.currentTimeMillis()));
                        tag.setParent(parentTagId);
                        tagStore.tags.add(tag);
                    } else
                    {
                        tag = tagStore.findTag(key);
                    }
                    viewHelper.getClass();
                    tag.setName(ViewHelper.getTrimmedText(nameEditText));
                    tagStore.save();
                    setResult(-1);
                    finish();
                    break;
                }
                viewHelper.getClass();
                // Commas become dots, so "45,5" parses as 45.5; empty text makes parseDouble throw
                // and lands in the catch.
                String s = ViewHelper.getTrimmedText(latEditText).replace(",", ".");
                viewHelper.getClass();
                String s1 = ViewHelper.getTrimmedText(lngEditText).replace(",", ".");

                try
                {
                    // Out-of-range values are routed into the same catch as unparsable text, so 91
                    // and "abc" both set the latitude error; the limit is inclusive, so exactly 90
                    // or -90 passes.
                    if (Math.abs(Double.parseDouble(s)) > 90D)
                    {
                        throw new NumberFormatException();
                    }
                }
                catch (NumberFormatException numberformatexception)
                {
                    latLayout.setEnabled(true);
                    latLayout.setError(getString(2131951798));
                }

                try
                {
                    // Same rule for longitude with a limit of 180, e.g. 180.5 sets the error and
                    // -180 passes.
                    if (Math.abs(Double.parseDouble(s1)) > 180D)
                    {
                        throw new NumberFormatException();
                    }
                }
                catch (NumberFormatException numberformatexception1)
                {
                    lngLayout.setEnabled(true);
                    lngLayout.setError(getString(2131951799));
                }
                viewHelper.getClass();
                TextInputLayout atextinputlayout1[] = new TextInputLayout[] {
                    latLayout, lngLayout
                };
                // Either error leaves the method before anything is written, keeping the screen
                // open for correction.
                for (int j = 0; j < 2; j++)
                {
                    if (!TextUtils.isEmpty(atextinputlayout1[j].getError()))
                    {
                        return true;
                    }
                }

                // Without an edited marker a new one is made visible, tagged with a skeleton of
                // the parent tag when a parent was given, and appended to the database list before
                // its fields are filled.
                if (editedMarker == null)
                {
                    editedMarker = new Marker();
                    editedMarker.setVisible(true);

                    if (parentTagId != null)
                    {
                        editedMarker.setTag(tagStore.findTag(parentTagId).skeleton());
                    }
                    database.markers.add(editedMarker);
                }

                Marker marker1 = editedMarker;
                viewHelper.getClass();
                marker1.setName(ViewHelper.getTrimmedText(nameEditText));
                // Uses the dot-normalised strings; reaching this line means both passed the range
                // checks above.
                editedMarker.setLatitude(Double.valueOf(s));
                editedMarker.setLongitude(Double.valueOf(s1));
                Marker marker3 = editedMarker;
                viewHelper.getClass();
                marker3.setNotes(ViewHelper.getTrimmedText(notesEditText));

                // Elevation is optional: empty or non-numeric text makes Double.valueOf throw, and
                // the catch stores null. In feet mode 328 / 3.28084 gives about 99.97 m.
                try
                {
                    viewHelper.getClass();
                    Double elevation = Double.valueOf(ViewHelper.getTrimmedText(altEditText));

                    if (preferences.getBoolean(2131952154, false))
                    {
                        // Entered in feet, stored in metres
                        elevation = Double.valueOf(elevation.doubleValue() / 3.2808399999999998D);
                    }
                    editedMarker.setElevation(elevation);
                }
                catch (Exception exception)
                {
                    editedMarker.setElevation(null);
                }
                // The database is saved once, after every field is set, then the activity ends
                // with result code -1.
                database.save();
                setResult(-1);
                finish();
                break;
        }
        return true;
    }

    /**
     * Every setContentView overload calls super first, so the injector is notified only once the
     * new content is in place.
     */
    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    /**
     * A replacing intent re-reads the extras into key, isTag and parentTagId; views already bound
     * are not refilled here.
     */
    @Override
    public final void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams viewgroup_layoutparams)
    {
        super.setContentView(view, viewgroup_layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
