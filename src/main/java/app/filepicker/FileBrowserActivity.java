/*
 * Shows the track files of the directory that TrackManager currently holds, and lets the user
 * select them through an action mode to export, move, select all, share, merge or delete. Export
 * is two-step: onActionItemClicked fills pendingExports and opens one create-document picker per
 * file, and each picker result reaches writeFileToUri through onActivityResult. Imports run as
 * background tasks, started from picker results or from pendingUri within 20 seconds in
 * onPrepareOptionsMenu. Their progress comes back as ImportEvent posts handled in onTrackEvent,
 * which runs only while the activity is registered on the event bus between onStart and onStop.
 */
package app.filepicker;

import app.common.ProgressHideTask;

import app.track.ImportTrackTask;
import app.track.MergeTracksTask;
import app.track.TrackManager;

import app.marker.ui.StatusRunnable2;
import app.marker.ui.TrackRunnable;

import app.map2.AnalyticsReporter;
import app.map2.AppDialogHelper;
import app.map2.AppViewHelper;
import app.map2.DialogHelper;
import app.map2.FileHelper;
import app.map2.NetworkHelper;
import app.map2.ViewHelper;

import app.map3.BaseActivity;

import background.Analytics;
import background.TimedTask;

import app.events.EventBusHelper;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.Subscribe;

import app.events.ImportEvent;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.ThreadMode;

import nz.co.lanmefen.topo.R;

public class FileBrowserActivity extends BaseActivity implements ActionMode.Callback
{
    public static final int DEFAULT_MODE = 0;
    public AnalyticsReporter notifier;
    public AppDialogHelper dialogHelper;
    public AppViewHelper menuHelper;
    public FileHelper fileUtils;
    public EventBusHelper eventBus;
    public NetworkHelper snackbarHelper;
    public TrackManager fileManager;
    /**
     * Holds the selection state (selectedFiles, actionMode) that the action handlers read, and is
     * replaced on every showFiles call.
     */
    public FileAdapter adapter;
    /**
     * Together with pendingUri and pendingName this describes one import that onPrepareOptionsMenu
     * starts only if pendingTime is less than 20 seconds old.
     */
    public Long pendingTime;
    /**
     * Files waiting for a destination document: filled by the export action and drained one entry
     * per picker result by writeFileToUri.
     */
    public ArrayList<File> pendingExports;
    public Uri pendingUri;
    public String pendingName;
    public MenuItem importMenuItem;
    public MenuItem secondaryMenuItem;
    /**
     * A non-null value makes onStart skip the reload so the current selection survives;
     * onDestroyActionMode sets it back to null.
     */
    public ActionMode actionMode;
    public View rootView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    @Override
    public final View getRootView()
    {
        return rootView;
    }
    public void showFiles(List<File> files)
    {
        // Sorts the caller's list in place, so the list passed in is reordered as well.
        Collections.sort(files, new FileComparator(this));
        // A fresh adapter starts with an empty selection, so every reload drops whatever was
        // selected.
        FileAdapter adapter = new FileAdapter(this, files);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }
    public void reloadFiles()
    {
        // Lists whatever directory TrackManager currently holds, which is why onBackPressed
        // changes that directory before calling this.
        showFiles(fileManager.listTrackFiles());
    }
    public void writeFileToUri(Uri uri)
    {
        // Does nothing for a null URI or when no export is waiting.
        if (uri != null && pendingExports != null && !pendingExports.isEmpty())
        {
            try (OutputStream stream = getContentResolver().openOutputStream(uri))
            {
                // Takes the last waiting file, not the first: with pending exports [a, b, c], the
                // first result writes c, the next b, then a.
                File export = pendingExports.remove(pendingExports.size() - 1);
                BufferedOutputStream bufferedStream = new BufferedOutputStream(stream);
                fileUtils.getClass();
                // The file content is read through FileHelper.openZipStream and copied into the
                // stream the content resolver opened for the chosen document.
                FileHelper.copyStream(FileHelper.openZipStream(export), bufferedStream);
                // Success and failure post different runnables to the UI thread, since this can be
                // reached off the main thread through the helper calls.
                runOnUiThread(new StatusRunnable2(this, 1));
            }
            catch (Exception e)
            {
                e.getMessage();
                runOnUiThread(new TrackRunnable(this, 2));
            }
            // The progress hide is posted whether the copy succeeded or failed.
            runOnUiThread(new ProgressHideTask(this, 2));
        }
    }
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        // Every branch ends by returning true, including cases that show nothing.
        switch (item.getItemId())
        {
            case R.id.action_export_track:
            {
                FileHelper fileUtils = this.fileUtils;
                LinkedHashSet selectedFiles = adapter.selectedFiles;
                fileUtils.getClass();
                // Replaces any earlier export queue with the files returned for the current
                // selection.
                pendingExports = FileHelper.listFilesRecursive(selectedFiles);

                for (File file : pendingExports)
                {
                    fileUtils.getClass();
                    String fileName = FileHelper.unescapeFileName(file);
                    fileUtils.getClass();
                    Matcher matcher = FileHelper.extensionPattern.matcher(file.getName());
                    // Uses capture group 1 of extensionPattern, or an empty string when the name
                    // does not match; the document title is the unescaped name followed by that
                    // extension.
                    String extension = matcher.find() ? matcher.group(1) : "";
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_TITLE, fileName + extension);
                    // Only an extension equal to "kml", ignoring case, gets the KML type, so "KML"
                    // qualifies while "gpx", an empty extension or anything else gets the GPX
                    // type.
                    if ("kml".equalsIgnoreCase(extension))
                    {
                        intent.setType("application/vnd.google-earth.kml+xml");
                    }
                    else
                    {
                        intent.setType("application/gpx+xml");
                    }
                    // Every picker uses request code 2, so each result is routed to writeFileToUri
                    // regardless of which file it was opened for.
                    startActivityForResultSafely(this, intent, 2);
                }
                break;
            }
            case R.id.action_add_to_folder:
            {
                LinkedHashSet selectedFiles = adapter.selectedFiles;

                if (!selectedFiles.isEmpty())
                {
                    // Selected folders are removed from the targets so they are never offered as
                    // their own destination.
                    ArrayList<File> directories = fileManager.listFolders();
                    directories.removeAll(selectedFiles);
                    ArrayList titles = new ArrayList();

                    for (File file : directories)
                    {
                        // The parent of the shown directory is labelled ".." instead of by its
                        // name.
                        if (file.equals(fileManager.tracksDir.getParentFile()))
                        {
                            titles.add("..");
                        }
                        else
                        {
                            titles.add(file.getName());
                        }

                    }
                    // With no target left, no dialog appears and the case falls through to the
                    // shared return.
                    if (!titles.isEmpty())
                    {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        CharSequence[] directoryNames = (CharSequence[]) titles.toArray(new CharSequence[0]);
                        // The listener receives the directories list in the same order as the
                        // titles, so a clicked index maps straight to its directory.
                        MoveFilesListener listener = new MoveFilesListener(this, directories, selectedFiles, mode);
                        dialogBuilder.setItems(directoryNames, listener);
                        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.dialog_background));
                        dialog.show();
                        return true;
                    }
                }
                break;
            }
            case R.id.action_select_all:
            {
                FileAdapter adapter = this.adapter;
                // Select all only acts while the adapter has an action mode; otherwise it is
                // ignored.
                if (adapter.actionMode == null)
                {
                    break;
                }
                Set selectedFiles = adapter.selectedFiles;
                List<File> files = adapter.files;
                // Toggles the selection: with 2 of 5 files selected all 5 become selected, and
                // with 5 of 5 the selection is cleared.
                if (selectedFiles.size() < files.size())
                {
                    // Removing before adding moves every file to the end of the insertion-ordered
                    // set, so the selection order becomes the list order.
                    selectedFiles.removeAll(files);
                    selectedFiles.addAll(files);
                }
                else
                {
                    selectedFiles.clear();
                }
                adapter.notifyDataSetChanged();
                ActionMode actionMode = adapter.actionMode;
                Object[] objArr = {Integer.valueOf(selectedFiles.size())};
                // The action-mode title is rebuilt from the new count, and invalidate makes
                // onPrepareActionMode recompute which actions are visible.
                actionMode.setTitle(adapter.activity.getString(R.string.selected_count, objArr));
                actionMode.invalidate();
                return true;
            }
            case R.id.action_share:
            {
                notifier.logEvent(R.string.metric_category_files, R.string.metric_action_share);
                ArrayList uris = new ArrayList();
                FileHelper fileUtils = this.fileUtils;
                LinkedHashSet selectedFiles = adapter.selectedFiles;
                fileUtils.getClass();
                Iterator<File> selectedFileList = FileHelper.listFilesRecursive(selectedFiles).iterator();

                while (selectedFileList.hasNext())
                {
                    File selectedFile = selectedFileList.next();
                    try
                    {
                        // Each file is copied into the cache directory under its own name,
                        // overwriting any earlier copy, because FileProvider can only expose files
                        // from paths it serves.
                        File inputFile = new File(getCacheDir(), selectedFile.getName());
                        fileUtils.getClass();
                        FileHelper.copyStream(FileHelper.openZipStream(selectedFile), new FileOutputStream(inputFile, false));
                        // The authority is the package name plus ".fileprovider" and has to match
                        // a FileProvider the app declares under that authority.
                        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", inputFile);
                        uris.add(uri);
                    }
                    catch (Exception e)
                    {
                        e.getMessage();
                        notifier.recordException(e);
                        snackbarHelper.showMessage(R.string.error_general, rootView);
                    }
                }
                if (!uris.isEmpty())
                {
                    Intent intent;
                    // One URI is sent with ACTION_SEND and set as the data, while two or more go
                    // as a list with ACTION_SEND_MULTIPLE and a mail type.
                    if (uris.size() == 1)
                    {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) uris.get(0));
                        intent.setData((Uri) uris.get(0));
                    }
                    else
                    {
                        intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("message/rfc822");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    }
                    // The read grant lets the receiving app open the content URIs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.local_tracks));
                    startActivitySafely(this, Intent.createChooser(intent, null));
                    // The selection is closed only when at least one file was shared; if every
                    // copy failed it stays open.
                    mode.finish();
                }
                break;
            }
            case R.id.action_merge_files:
            {
                FileHelper fileUtils = this.fileUtils;
                LinkedHashSet selectedFiles = adapter.selectedFiles;
                fileUtils.getClass();
                // Only regular files from the selection are handed to the merge task, which runs
                // in the background.
                ArrayList trackFiles = FileHelper.filterRegularFiles(selectedFiles);
                TrackManager fileManager = this.fileManager;
                fileManager.getClass();
                Analytics.execute(new MergeTracksTask(fileManager, trackFiles));
                return true;
            }
            case R.id.action_delete:

                // Deletion waits for confirmation in a dialog, and the listener gets the action
                // mode along with the activity.
                if (!adapter.selectedFiles.isEmpty())
                {
                    AppDialogHelper dialogHelper = this.dialogHelper;
                    DeleteFilesListener listener = new DeleteFilesListener(this, mode);
                    dialogHelper.getClass();
                    AlertDialog alertDialog = DialogHelper.buildDialog(this, R.string.confirm_delete_headline, R.string.confirm_delete_description, listener, null, null);
                    dialogHelper.styleAndShow(alertDialog);
                }
                break;
        }
        return true;
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is handled as an import result and request code 2 as an export
        // destination.
        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                eventBus.getClass();
                // Registers for import events here as well, so the progress of this import reaches
                // onTrackEvent.
                EventBusHelper.register(this);
                // A single URI in getData takes precedence; only without it are the ClipData items
                // used, each started as its own import task.
                if (data.getData() != null)
                {
                    Uri uri = data.getData();
                    TrackManager fileManager = this.fileManager;
                    FileHelper fileUtils = this.fileUtils;
                    // The display name resolved for the URI is passed to the task as the track
                    // name.
                    String fileName = fileUtils.getDisplayName(uri);
                    fileManager.getClass();
                    Analytics.execute(new ImportTrackTask(fileManager, uri, fileName));
                }
                else if (data.getClipData() != null)
                {
                    ClipData clipData = data.getClipData();

                    for (int i = 0; i < clipData.getItemCount(); i++)
                    {
                        Uri uri = clipData.getItemAt(i).getUri();
                        TrackManager fileManager = this.fileManager;
                        FileHelper fileUtils = this.fileUtils;
                        String fileName = fileUtils.getDisplayName(uri);
                        fileManager.getClass();
                        Analytics.execute(new ImportTrackTask(fileManager, uri, fileName));
                    }
                }
            }
        }
        else if (requestCode == 2)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                writeFileToUri(data.getData());
            }
        }
    }
    @Override
    public final void onBackPressed()
    {
        // getTracksDirectory is treated as the top level and tracksDir as the directory being
        // shown.
        File tracksDirectory = fileManager.getTracksDirectory();
        File currentDirectory = fileManager.tracksDir;

        // At the top level back behaves normally; deeper, it moves up one level instead of leaving
        // the activity.
        if (currentDirectory.equals(tracksDirectory))
        {
            super.onBackPressed();
        }
        else
        {
            // Example: with top level /t and current /t/a/b the title becomes "a" and /t/a is
            // shown, while from /t/a the title becomes the local tracks label.
            if (tracksDirectory.equals(currentDirectory.getParentFile()))
            {
                getSupportActionBar().setTitle(R.string.local_tracks);
            }
            else
            {
                getSupportActionBar().setTitle(currentDirectory.getParentFile().getName());
            }
            fileManager.setTracksDirectory(currentDirectory.getParentFile());
            reloadFiles();
        }
    }
    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu)
    {
        // Returning true lets the action mode start with the file selection menu.
        MenuInflater inflater = actionMode.getMenuInflater();
        int menuResId = R.menu.file_selection_menu;
        inflater.inflate(menuResId, menu);
        return true;
    }
    @Override
    public final void onDestroy()
    {
        snackbarHelper.dismiss();
        super.onDestroy();
    }
    @Override
    public final void onDestroyActionMode(ActionMode actionMode)
    {
        // Clearing both references lets onStart reload the list again and stops the adapter from
        // treating clicks as selection.
        this.actionMode = null;
        FileAdapter adapter = this.adapter;
        adapter.setActionMode(null);
    }
    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
    {
        TrackManager fileManager = this.fileManager;
        // The folder action is visible only if some folder remains that is not itself selected.
        ArrayList folders = fileManager.listFolders();
        FileAdapter adapter = this.adapter;
        folders.removeAll(adapter.selectedFiles);

        MenuItem folderAction = menu.findItem(R.id.action_add_to_folder);
        if (folderAction != null)
        {
            AppViewHelper menuHelper = this.menuHelper;
            boolean visible = !folders.isEmpty();
            MenuItem[] items = {folderAction};
            menuHelper.getClass();
            ViewHelper.setItemsVisible(visible, items);
        }

        MenuItem mergeAction = menu.findItem(R.id.action_merge_files);
        if (mergeAction != null)
        {
            FileHelper fileUtils = this.fileUtils;
            FileAdapter adapter2 = this.adapter;
            LinkedHashSet selectedFiles = adapter2.selectedFiles;
            fileUtils.getClass();
            ArrayList trackFiles = FileHelper.filterRegularFiles(selectedFiles);
            AppViewHelper menuHelper = this.menuHelper;
            // Merge appears only for more than one regular file: two files qualify, while one file
            // plus two folders does not.
            boolean visible = trackFiles.size() > 1;
            MenuItem[] items = {mergeAction};
            menuHelper.getClass();
            ViewHelper.setItemsVisible(visible, items);
        }
        return false;
    }
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        // The pending import runs only within 20 seconds of pendingTime, so an entry recorded 25
        // seconds earlier is left alone and not imported.
        if (pendingUri != null && pendingTime != null)
        {
            long timeWindow = TimeUnit.SECONDS.toMillis(20);

            if (System.currentTimeMillis() - pendingTime < timeWindow)
            {
                TrackManager fileManager = this.fileManager;
                Uri uri = pendingUri;
                String name = pendingName;
                fileManager.getClass();
                Analytics.execute(new ImportTrackTask(fileManager, uri, name));
                // Clearing both the intent extra and pendingUri stops the same import from
                // starting again the next time the menu is prepared.
                getIntent().removeExtra("uri");
                pendingUri = null;
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public final void onStart()
    {
        super.onStart();
        eventBus.getClass();
        // Registration here is paired with the unregister in onStop, so events are handled only
        // while the activity is started.
        EventBusHelper.register(this);

        if (actionMode == null)
        {
            // The reload is skipped while a selection is active, because a new adapter would
            // discard it.
            reloadFiles();
        }
    }
    @Override
    public final void onStop()
    {
        super.onStop();
        eventBus.getClass();
        EventBusHelper.unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackEvent(ImportEvent event)
    {
        // Every event first cancels the tasks tagged "import" and re-enables the import item;
        // cases 0 and 5 disable it again.
        Analytics.cancelAll("import", true);
        importMenuItem.setEnabled(true);
        // Cases follow the declaration order of ImportEvent
        switch (event.ordinal()) {
            case 0:
            {
                snackbarHelper.showIndefinite(R.string.notification_import_validating, rootView);
                // Starts a 10,000 ms timed task under the "import" tag with this runnable, so any
                // later event cancels it through cancelAll.
                TaskRunnable timeout = new TaskRunnable(this, 0);
                Analytics.execute(new TimedTask("import", 10000L, null, timeout));
                importMenuItem.setEnabled(false);
                return;
            }
            case 1:
                snackbarHelper.showMessage(R.string.notification_import_converting, rootView);
                return;
            case 2:
                snackbarHelper.showMessage(R.string.notification_import_copying, rootView);
                return;
            case 3:
                snackbarHelper.showMessage(R.string.notification_import_generic_error, rootView);
                return;
            case 4:
                snackbarHelper.showSuccess(R.string.snackbar_complete_description_1, rootView);
                reloadFiles();
                return;
            case 5:
            {
                // Shows a message with an icon when the limit is reached and keeps further imports
                // disabled.
                snackbarHelper.showMessage(R.string.snackbar_limit_description, R.drawable.icon_basic_gem, 3, rootView);
                importMenuItem.setEnabled(false);
                return;
            }
            case 6:
            {
                snackbarHelper.dismiss();
                // Returns RESULT_OK to the caller and closes the activity.
                setResult(RESULT_OK);
                finish();
                return;
            }
            case 8:
            {
                // Any open selection is finished before the list reloads, since reloading replaces
                // the adapter that holds the selection.
                ActionMode actionMode = this.actionMode;
                if (actionMode != null)
                {
                    actionMode.finish();
                }
                reloadFiles();
                return;
            }
            case 9:
            {
                // Ends any open selection before showing the sync message, without reloading the
                // list.
                ActionMode actionMode = this.actionMode;
                if (actionMode != null)
                {
                    actionMode.finish();
                }
                snackbarHelper.showMessage(R.string.snackbar_sync_description_0, R.drawable.icon_cloud, 2, rootView);
                return;
            }
            case 10:
                snackbarHelper.showSuccess(R.string.snackbar_complete_description_0, rootView);
                reloadFiles();
                return;
            case 11:
                snackbarHelper.showMessage(R.string.notification_import_warning, rootView);
                return;
            // Any other ordinal, including 7, gets only the shared cancel and re-enable.
            default:
                return;
        }

    }
    // Logs the call and skips a null intent
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
        {
            return;
        }
        // The request code is the value onActivityResult receives; this activity passes 2 for
        // export destinations.
        activity.startActivityForResult(intent, requestCode);
    }
    // Logs the call and skips a null intent
    public static void startActivitySafely(Context context, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        {
            return;
        }
        // Used here to launch the share chooser.
        context.startActivity(intent);
    }

}
