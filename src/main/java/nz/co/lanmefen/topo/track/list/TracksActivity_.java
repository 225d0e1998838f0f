/*
 * Builds the track-list screen on top of FileBrowserActivity. onCreate makes this activity's
 * viewBinder the current ActivityInjector while it injects, fills the inherited helper fields from
 * getInstance lookups, reads the intent extras and runs the parent onCreate. It then restores the
 * previous injector and sets the layout. Each setContentView override notifies viewBinder after
 * the parent installs the layout, and bindViews then looks up the views and sets up the list and
 * action bar. reloadFiles and writeFileToUri hand the parent's work to Analytics.execute,
 * showFiles goes back through MainThread.post, and menu choices start other activities through
 * static helpers that log before starting.
 */
package nz.co.lanmefen.topo.track.list;

import app.component.IconHelper;

import app.location.ActivityInjector;

import app.map2.AnalyticsReporter;
import app.map2.AppDialogHelper;
import app.map2.AppViewHelper;
import app.map2.FileHelper;
import app.map2.NetworkHelper;

import app.recording.RecordingService;

import app.track.TrackManager;

import app.filepicker.FileBrowserActivity;

import background.Analytics;
import background.MainThread;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.events.EventBusHelper;
import com.safedk.android.utils.Logger;

import views.Injectable;
import views.ViewFinder;

import java.io.File;
import java.util.List;

import nz.co.lanmefen.topo.track.doc.DocTracksActivity_;
import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;
import nz.co.lanmefen.topo.track.folder.TrackFolderActivity_;

public final class TracksActivity_ extends FileBrowserActivity implements ViewFinder, Injectable {

    /**
     * Per-instance binder: onCreate makes it ActivityInjector.current during injection, and every
     * setContentView overload notifies it.
     */
    public final ActivityInjector viewBinder = new ActivityInjector(3);

    @Override
    public final void setContentView(int i) {

        super.setContentView(i);
        // The parent installs the layout first and the notification comes after, so lookups by id
        // find the new views rather than the old ones.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {

        super.setContentView(view, layoutParams);
        // Same order as the int overload: layout first, then notify.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {

        super.setContentView(view);
        // Same order as the other overloads, so every way of setting content reaches the binder.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {

        rootView = viewFinder.findView(2131362348);
        recyclerView = (RecyclerView) viewFinder.findView(2131362485);
        progressBar = (ProgressBar) viewFinder.findView(2131362324);
        // setupToolbar runs only after all three views are looked up, so it can use them.
        setupToolbar();
        progressBar.setVisibility(View.GONE);
        // Orientation 1 is vertical in LinearLayoutManager, and false means the list is not
        // reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 2131099675)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fileManager.setTracksDirectory(null);
    }

    @Override
    public final void reloadFiles() {

        // The parent reload is wrapped in a Task. Any Throwable is caught and passed to the
        // thread's default uncaught-exception handler, so a failure is reported like a crash
        // instead of disappearing inside the task.
        Analytics.execute(new Analytics.Task("", "", 0L) {
            @Override
            public final void run() {

                try {
                    // The qualified super call reaches FileBrowserActivity's reloadFiles. An
                    // unqualified call would re-enter this override and queue tasks without end.
                    TracksActivity_.super.reloadFiles();
                } catch (Throwable exc) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
                }
            }
        });
    }

    /**
     * uri is final so the anonymous task can capture it. Wrapping and error forwarding are the
     * same as in reloadFiles.
     */
    @Override
    public final void writeFileToUri(final Uri uri) {

        Analytics.execute(new Analytics.Task("", "", 0L) {
            @Override
            public final void run() {

                try {
                    TracksActivity_.super.writeFileToUri(uri);
                } catch (Throwable exc) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {

        // Saves the current injector so it can be put back after this activity's injection and
        // parent setup finish.
        ActivityInjector previous = ActivityInjector.current;
        ActivityInjector.current = this.viewBinder;
        ActivityInjector.inject(this);

        // These fields are filled before super.onCreate runs, so they are already set if the
        // parent's setup reads them. appViewHelper and menuHelper receive the same getInstance
        // call.
        this.appViewHelper = AppViewHelper.getInstance(this);
        this.fileManager = TrackManager.getInstance(this);
        this.eventBus = EventBusHelper.getInstance(this);
        this.menuHelper = AppViewHelper.getInstance(this);
        this.fileUtils = FileHelper.getInstance(this);
        this.notifier = AnalyticsReporter.getInstance(this);
        IconHelper.getInstance(this);
        this.dialogHelper = AppDialogHelper.getInstance(this);
        this.snackbarHelper = NetworkHelper.getInstance(this);
        // Extras are read before super.onCreate, so pendingUri, pendingName and pendingTime are
        // set during parent setup.
        loadIntentExtras();
        super.onCreate(bundle);
        // The previous injector is restored before setContentView. The layout notification goes to
        // this.viewBinder directly and does not depend on current.
        ActivityInjector.current = previous;
        setContentView(2131558444);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(2131689481, menu);
        // Two item references are kept for later changes. They stay null until the menu is
        // created.
        this.importMenuItem = menu.findItem(2131361862);
        this.secondaryMenuItem = menu.findItem(2131361857);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        Intent intent;
        if (id == 2131361862) {
            // Opens the system document picker with multiple selection, openable documents only
            // and any MIME type. Results return under request code 1.
            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            loggedComponentStartForResult(this, intent, 1);
            return true;
        } else if (id == 2131361876) {
            // While a recording is running, a message is shown over rootView and this screen stays
            // open.
            if (RecordingService.isRecording()) {
                this.snackbarHelper.showMessage(2131952197, 2131230967, 2, this.rootView);
                return true;
            }
            // Returns result -1 (RESULT_OK) with a "record" flag and closes, so the calling screen
            // decides how to act on it.
            intent = new Intent();
            intent.putExtra("record", true);
            setResult(-1, intent);
            finish();
            return true;
        } else if (id == 2131361854) {
            // A negative request code makes startActivityForResult act as a plain start, so no
            // result comes back here. The same holds for the two branches below.
            loggedActivityStartForResult(this, new Intent(this, EditTrackActivity_.class), -1, null);
            return true;
        } else if (id == 2131361857) {
            this.notifier.logEvent(2131951702, 2131951820);
            loggedComponentStartForResult(this, new Intent(this, DocTracksActivity_.class), -1, null);
            return true;
        } else if (id == 2131361843) {
            this.notifier.logEvent(2131951702, 2131951826);
            loggedActivityStartForResult(this, new Intent(this, TrackFolderActivity_.class), -1, null);
            return true;
        } else if (id == 16908332) {
            onBackPressed();
            return true;
        } else {
            // Ids not matched above fall through to the parent.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void showFiles(final List<File> files) {

        // The files list is captured and shown by the parent only when the posted Runnable runs,
        // so nothing is displayed yet when this method returns.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {

                TracksActivity_.super.showFiles(files);
            }
        });
    }

    @Override
    public final void setIntent(Intent intent) {

        super.setIntent(intent);
        // Re-reads the extras so a replaced intent updates the pending fields. Keys absent from
        // the new intent leave the earlier values in place.
        loadIntentExtras();
    }

    public final void loadIntentExtras() {

        // Each key is read only if present, and a missing extras bundle changes nothing.
        // "timestamp" must hold a Long because of the cast.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("uri")) {
                this.pendingUri = (Uri) extras.getParcelable("uri");
            }
            if (extras.containsKey("name")) {
                this.pendingName = extras.getString("name");
            }
            if (extras.containsKey("timestamp")) {
                this.pendingTime = (Long) extras.getSerializable("timestamp");
            }
        }
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void loggedActivityStartForResult(Activity activity, Intent intent, int requestCode, Bundle options) {

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Three-argument form, used for the document picker. The log line is written even when intent
     * is null and nothing starts.
     */
    public static void loggedComponentStartForResult(ComponentActivity activity, Intent intent, int requestCode) {

        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Four-argument form that passes options through. It is used for DocTracksActivity_ with null
     * options.
     */
    public static void loggedComponentStartForResult(ComponentActivity activity, Intent intent, int requestCode, Bundle options) {

        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode, options);
    }
}
