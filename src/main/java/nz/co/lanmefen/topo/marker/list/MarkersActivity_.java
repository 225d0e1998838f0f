/*
 * Lists markers and tags for the current tag level and opens MarkerActivity_ to create them.
 * onCreate resolves helpers, reads a pending uri and timestamp from the intent, restores the
 * current tag id from saved state and then sets the layout. bindViews wires item clicks,
 * long-click selection and an adapter over getVisibleMarkers. Menu items start the editor for a
 * tag or marker, toggle the list order, or hand off to startExportOrImport. Export and import are
 * wrapped in an Analytics.Task for Analytics.execute.
 */
package nz.co.lanmefen.topo.marker.list;

import app.component.IconHelper;

import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;

import app.marker.ui.ActionRunnable;
import app.marker.ui.MarkerAdapter;
import app.marker.ui.MarkerListActivity;

import app.marker.io.TrackImporter;

import app.location.ActivityInjector;

import background.Analytics;

import app.map2.AnalyticsReporter;
import app.map2.AppDialogHelper;
import app.map2.AppViewHelper;
import app.map2.FileHelper;
import app.map2.NetworkHelper;

import app.prefs.AppPreferences;

import app.prefs.api.PreferenceEditor;

import prefs.PreferenceStore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;

import views.Injectable;
import views.ViewFinder;

import nz.co.lanmefen.topo.marker.edit.MarkerActivity_;
import nz.co.lanmefen.topo.marker.model.Tag;

/**
 * currentTagId null marks the top level; otherwise it holds the id of the tag being browsed.
 */
public final class MarkersActivity_ extends MarkerListActivity
    implements ViewFinder, Injectable
{

    public static final int ZERO = 0;
    /**
     * Installed as ActivityInjector.current only while injection and super.onCreate run.
     */
    public final ActivityInjector injector;

    public MarkersActivity_()
    {
        injector = new ActivityInjector(3);
    }

    /**
     * A long click acts only when no action mode is running: it starts one and treats the item as
     * clicked. It always returns true, so the long press is consumed even during selection.
     */
    @Override
    public final void bindViews(ViewFinder finder)
    {
        rootView = finder.findView(2131362348);
        listView = (ListView) finder.findView(2131362170);
        progressBar = (ProgressBar) finder.findView(2131362323);

        if (listView != null)
        {
            listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                public final void onItemClick(AdapterView adapterview, View view, int i, long l)
                {
                    MarkersActivity_.this.onMarkerItemClick(i);
                }

            });
            listView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

                public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
                {
                    MarkersActivity_ activity = MarkersActivity_.this;
                    // A long click starts selection mode and selects the item
                    if (activity.actionMode == null)
                    {
                        activity.actionMode = activity.startActionMode(activity);
                        activity.onMarkerItemClick(i);
                    }
                    return true;
                }

            });
        }
        setupToolbar();
        // The progress bar starts hidden, and the adapter is built from the markers visible at
        // bind time.
        progressBar.setVisibility(8);
        adapter = new MarkerAdapter(this, getVisibleMarkers());
        listView.setAdapter(adapter);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 2131099675)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * settings is created before inject and the helpers; the restored tag id is set before
     * super.onCreate and setContentView run.
     */
    @Override
    public final void onCreate(Bundle bundle)
    {
        ActivityInjector activityinjector = ActivityInjector.current;
        ActivityInjector.current = injector;
        settings = new AppPreferences(this);
        ActivityInjector.inject(this);
        appViewHelper = AppViewHelper.getInstance(this);
        markerStore = DatabaseHelper.getInstance(this);
        tagStore = TagMarkerStore.getInstance(this);
        menuToggler = AppViewHelper.getInstance(this);
        markerCodec = TrackImporter.getInstance(this);
        IconHelper.getInstance(this);
        preferences = PreferenceStore.getInstance(this);
        fileWriter = FileHelper.getInstance(this);
        messenger = AnalyticsReporter.getInstance(this);
        dialogHelper = AppDialogHelper.getInstance(this);
        notifier = NetworkHelper.getInstance(this);
        readIntentExtras();

        // Restores the tag level stored by onSaveInstanceState under "tag"; it stays unset on a
        // first launch.
        if (bundle != null)
        {
            currentTagId = bundle.getString("tag");
        }
        super.onCreate(bundle);
        ActivityInjector.current = activityinjector;
        setContentView(2131558438);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(2131689477, menu);
        searchMenuItem = menu.findItem(2131361879);
        deleteItem = menu.findItem(2131361862);
        shareItem = menu.findItem(2131361859);
        exportItem = menu.findItem(2131361842);
        importItem = menu.findItem(2131361886);
        sortItem = menu.findItem(2131361874);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch (menuitem.getItemId())
        {
        // At the top level Up finishes the screen; inside a tag it defers to onBackPressed.
        case 16908332: 
            if (currentTagId == null)
            {
                finish();
            } else
            {
                onBackPressed();
            }
            break;

        // Starts the editor in tag mode with request code 1002; inside a tag the current tag's id
        // is sent as "parent", so the new tag nests under it.
        case 2131361886: 
            if (currentTagId == null)
            {
                Intent intent1 = new Intent(this, MarkerActivity_.class);
                intent1.putExtra("tag", Boolean.valueOf(true));
                startActivityForResultLogged(this, intent1, 1002, null);
            } else
            {
                Tag tag = tagStore.findTag(currentTagId);
                Intent intent2 = new Intent(this, MarkerActivity_.class);
                intent2.putExtra("tag", Boolean.valueOf(true));
                intent2.putExtra("parent", tag.getId());
                startActivityForResultLogged(this, intent2, 1002, null);
            }
            break;

        // Any stored order other than "name" (default "added") becomes "name", and "name" becomes
        // "added". The adapter is rebuilt at once, and 500 ms later an ActionRunnable receives the
        // previous order s.
        case 2131361874: 
            String s = settings.preferences.getString("order", "added");
            String s1;
            if (!"name".equals(s))
            {
                s1 = "name";
            } else
            {
                s1 = "added";
            }
            PreferenceEditor settingseditor = settings.edit();
            settingseditor.editor.putString("order", s1);
            settingseditor.apply();
            adapter = new MarkerAdapter(this, getVisibleMarkers());
            listView.setAdapter(adapter);
            (new Handler()).postDelayed(new ActionRunnable(0, this, s), 500L);
            break;

        case 2131361862: 
        case 2131361859: 
            startExportOrImport(menuitem);
            break;

        // Starts the editor in marker mode (no "tag" extra); at top level "parent" is put as null,
        // which the editor still reads as present, leaving its parent null.
        case 2131361842: 
            Intent intent = new Intent(this, MarkerActivity_.class);
            intent.putExtra("parent", currentTagId);
            startActivityForResultLogged(this, intent, 1002, null);
            break;

        default:
            return super.onOptionsItemSelected(menuitem);
        }
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Stored after super so onCreate can restore the same tag level after recreation.
        bundle.putString("tag", currentTagId);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readIntentExtras();
    }

    /**
     * Absent keys leave pendingUri and pendingUriTime unchanged; runs from onCreate and again from
     * setIntent.
     */
    public final void readIntentExtras()
    {
        android.os.Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("uri"))
            {
                pendingUri = (Uri)bundle.getParcelable("uri");
            }
            if (bundle.containsKey("timestamp"))
            {
                pendingUriTime = (Long)bundle.getSerializable("timestamp");
            }
        }
    }

    /**
     * The superclass export runs inside the task; any Throwable goes to the default
     * uncaught-exception handler instead of being dropped silently.
     */
    @Override
    public final void exportMarkers(final Uri uri)
    {
        Analytics.execute(new Analytics.Task("", "", 0L) {

            @Override
            public final void run()
            {
                try
                {
                    MarkersActivity_.super.exportMarkers(uri);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    /**
     * Mirrors exportMarkers for the superclass import.
     */
    @Override
    public final void importMarkers(final Uri uri)
    {
        Analytics.execute(new Analytics.Task("", "", 0L) {

            @Override
            public final void run()
            {
                try
                {
                    MarkersActivity_.super.importMarkers(uri);
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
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

    /**
     * Logs a fixed debug line even for a null intent, returns without starting anything when the
     * intent is null, and otherwise passes the request code and options unchanged to
     * startActivityForResult.
     */
    public static void startActivityForResultLogged(Activity activity, Intent intent, int requestCode, Bundle options)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        if (intent == null)
        {
            return;
        }
        activity.startActivityForResult(intent, requestCode, options);
    }
}
