/*
 * Shows one text field for a track folder name and, from the action bar, either creates that
 * folder under the track manager's tracksDir or renames an existing folder. The folder to rename
 * arrives as a File in the intent extra "current"; when that extra is absent the screen runs in
 * create mode. onCreate fetches the helper singletons and reads the extra before it sets the
 * layout, and bindViews then uses that file to choose the title and pre-fill the field. Validation
 * errors are shown on the name's TextInputLayout and keep the screen open, while a successful save
 * finishes the activity.
 */
package nz.co.lanmefen.topo.track.folder;

import app.location.ActivityInjector;

import app.track.TrackManager;

import app.map3.BaseActivity;

import app.map2.AppViewHelper;
import app.map2.FileHelper;
import app.map2.ViewHelper;

import views.Injectable;
import views.ViewFinder;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

public final class TrackFolderActivity_
    extends BaseActivity
    implements ViewFinder, Injectable
{

    public static final int DEFAULT_FLAG = 0;
    /**
     * Set as ActivityInjector.current while onCreate runs, and told about every content view
     * change by the setContentView overloads.
     */
    public final ActivityInjector injector = new ActivityInjector(3);
    public View contentView;
    public TextInputLayout nameLayout;
    public EditText nameInput;
    /**
     * This is the folder being renamed, and null means a new folder will be created. It is read
     * from the "current" extra in both onCreate and setIntent.
     */
    public File trackFile;
    public AppViewHelper viewHelper;
    public FileHelper fileHelper;
    public TrackManager trackManager;

    @Override
    public final View getRootView() {
        return contentView;
    }

    @Override
    public final void bindViews(final ViewFinder finder) {
        // Every view comes from the finder by id, so the layout must already be set when this
        // runs.
        contentView = finder.findView(0x7f0a022c);
        nameLayout = ((TextInputLayout)finder.findView(0x7f0a01c2));
        nameInput = ((EditText)finder.findView(0x7f0a01c0));
        setupToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 0x7f06001b)));
        // Both the title and the initial text depend on the mode that trackFile selects.
        if (trackFile == null) {
            getSupportActionBar().setTitle(0x7f13001d);
        }
        else {
            getSupportActionBar().setTitle(0x7f130098);
            final EditText nameInput = this.nameInput;
            final File trackFile = this.trackFile;
            // Pre-fills the stored name in its unescaped, displayable form, which is the reverse
            // of the escapeFileName applied on save.
            nameInput.setText(FileHelper.unescapeFileName(trackFile));
        }
        nameInput.requestFocus();
        getWindow().setSoftInputMode(5);
    }

    @Override
    public final void onCreate(final android.os.Bundle bundle) {
        // Register with the injector while the superclass initialises, then restore the previous one
        ActivityInjector activityInjector = ActivityInjector.current;
        ActivityInjector.current = this.injector;
        ActivityInjector.inject(this);
        this.appViewHelper = AppViewHelper.getInstance(this);
        this.viewHelper = AppViewHelper.getInstance(this);
        this.fileHelper = FileHelper.getInstance(this);
        this.trackManager = TrackManager.getInstance(this);
        // The extra has to be read before setContentView below, because bindViews reads trackFile
        // to choose the title and the prefilled text.
        android.os.Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            if (bundle2.containsKey("current")) {
                trackFile = (File)bundle2.getSerializable("current");
            }
        }
        super.onCreate(bundle);
        ActivityInjector.current = activityInjector;
        setContentView(0x7f0d002a);
    }

    @Override
    public final boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(0x7f0f0004, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == 0x102002c) {
            finish();
            return true;
        }
        if (itemId != 0x7f0a0056) {
            return super.onOptionsItemSelected(menuItem);
        }
        final TextInputLayout layout = nameLayout;
        // Clears any message left by an earlier failed attempt before validating again.
        layout.setError(null);
        layout.setErrorEnabled(false);
        // An empty field leaves its error on the layout, and returning true marks the item handled
        // without finishing.
        if (ViewHelper.areAllEmpty(new EditText[] { nameInput })) {
            nameLayout.setError(getString(0x7f13024a));
            return true;
        }
        final EditText input = nameInput;
        final String s = ViewHelper.getTrimmedText(input);
        // The text is trimmed before escaping, so "  Hikes " is escaped as "Hikes" and the same
        // trimmed name is used for the check and the save.
        final String escapeFileName = FileHelper.escapeFileName(s);
        final File file = new File(trackManager.tracksDir, escapeFileName);
        // A name already among the listed folders is refused with an error instead of being
        // created or renamed onto.
        if (trackManager.listFolders().contains(file)) {
            nameLayout.setError(getString(0x7f1300a7));
            return true;
        }
        // On rename, the new name goes beside the old folder (its parent), while the duplicate
        // check above looks under tracksDir.
        if (trackFile == null) {
            file.mkdirs();
        }
        else {
            final File activeFile = trackManager.activeFile;
            // If the active file sits directly inside the folder being renamed, it is cleared
            // first so the manager does not hold a path that the rename moves away.
            if (activeFile != null && trackFile.equals(activeFile.getParentFile())) {
                trackManager.setActiveFile(null);
            }
            final File trackFile = this.trackFile;
            // Slashes cannot appear in a file name
            final File file2 = new File(trackFile.getParent(), escapeFileName.replaceAll("/", "U+002F"));
            // When the target already exists nothing is renamed, yet the activity still finishes
            // without a message.
            if (!file2.exists()) {
                trackFile.renameTo(file2);
            }
        }
        finish();
        return true;
    }

    @Override
    public final void setContentView(final int n) {
        super.setContentView(n);
        // Each setContentView overload tells the injector about the new layout after the
        // superclass has installed it.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(final Intent intent) {
        // Replaces the stored intent and re-reads the "current" extra. Only trackFile changes
        // here; the title and text set in bindViews are left as they were.
        super.setIntent(intent);
        final android.os.Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("current")) {
                trackFile = (File)extras.getSerializable("current");
            }
        }
    }
}
