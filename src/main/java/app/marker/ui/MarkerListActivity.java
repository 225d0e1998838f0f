/*
 * Shows a browsable list of saved markers grouped in a tag hierarchy: currentTagId picks the level
 * and getVisibleMarkers builds its rows, child tags first and then that level's markers. Clicking
 * a tag drills in and back moves up; clicking a marker returns its key to the caller. In action
 * mode, one HashSet owned by the adapter holds the selection that the share, move-to-tag, colour,
 * select-all, delete and export actions read, and onDestroyActionMode clears it. Import and export
 * go through system document pickers, whose results come back in onActivityResult under request
 * codes 1000 and 1001 and are parsed or written by markerCodec.
 */
package app.marker.ui;

import app.common.ProgressHideTask;

import app.map2.AnalyticsReporter;
import app.map2.AppDialogHelper;
import app.map2.AppViewHelper;
import app.map2.DialogHelper;
import app.map2.FileHelper;
import app.map2.NetworkHelper;
import app.map2.ViewHelper;
import app.map3.BaseActivity;
import app.marker.io.TrackImporter;
import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;
import app.marker.store.TagEntryComparator;
import app.marker.store.TagOrderComparator;
import prefs.PreferenceStore;
import app.prefs.AppPreferences;
import app.util.FileNames;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

public class MarkerListActivity
extends BaseActivity
implements ActionMode.Callback {

    public static final int DEFAULT_INDEX = 0;

    public ProgressBar progressBar;
    public View rootView;
    /**
     * Tag strategy
     *
     * User is either in root (tag = null), or at the current tag level.
     * Any non-null value is the id of a tag.
     *
     * Route to previous/root tag is always available
     *
     */
    public String currentTagId;
    public MarkerAdapter adapter;
    public ActionMode actionMode;
    public Menu actionMenu;
    public MenuItem searchMenuItem;
    public MenuItem deleteItem;
    public MenuItem shareItem;
    public MenuItem importItem;
    public MenuItem exportItem;
    public MenuItem sortItem;
    public SearchView searchView;
    public ListView listView;
    public DatabaseHelper markerStore;
    public NetworkHelper notifier;
    public PreferenceStore preferences;
    public AppDialogHelper dialogHelper;
    public FileHelper fileWriter;
    public AppPreferences settings;
    public AnalyticsReporter messenger;
    public AppViewHelper menuToggler;
    public TrackImporter markerCodec;
    public Uri pendingUri;
    public Long pendingUriTime;
    public TagMarkerStore tagStore;

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        // items is the adapter's own selection set, not a copy; the dialog listeners built below
        // keep a reference to it, and ending action mode clears it.
        HashSet items = this.adapter.selectedMarkers;
        // This branch writes the selected markers to a file in the cache directory and offers that
        // file through a share chooser.
        if (id == 2131361882) {
            if (items.isEmpty()) {
                return true;
            }
            this.messenger.logEvent(2131951693, 2131952228);

            // A selected tag row stands for every marker the tag store holds under that tag, so it
            // is expanded into those markers here.
            ArrayList list = new ArrayList<Marker>();
            for (Marker item2 : (HashSet<Marker>) this.adapter.selectedMarkers) {
                if (item2.isTag()) {
                    list.addAll(this.tagStore.getMarkers(item2.getTag()));
                    continue;
                }
                list.add(item2);
            }

            // Filtering a copy of the whole store with retainAll keeps the store's order and lists
            // each marker once, even when it was picked both directly and through its tag.
            ArrayList markers = new ArrayList(this.markerStore.markers);
            if (!this.adapter.selectedMarkers.isEmpty()) {
                markers.retainAll(list);
            }

            try {
                String file = this.buildExportFileName(this.adapter.selectedMarkers);
                File fi = new File(this.getCacheDir(), file);
                FileHelper w = this.fileWriter;
                String s = this.markerCodec.exportText(markers);
                w.getClass();
                InputStream strm = new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
                FileOutputStream ot = new FileOutputStream(fi, false);
                FileHelper.copyStream(strm, ot);
                // The file is exposed through a FileProvider whose authority is the package name
                // plus ".fileprovider"; flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the
                // receiving app read that URI.
                Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", fi);
                Intent it = new Intent("android.intent.action.SEND");
                it.addFlags(1);
                it.putExtra("android.intent.extra.SUBJECT", this.getString(2131952024));
                it.putExtra("android.intent.extra.STREAM", uri);
                it.setData(uri);
                this.startActivity(Intent.createChooser((Intent)it, null));
            }
            catch (IOException e) {
                // A write failure is recorded and shown as an error; either way the action mode is
                // then closed and search collapsed.
                e.getMessage();
                this.messenger.recordException(e);
                this.notifier.showError(2131951786, this.rootView);
            }
            this.actionMode.finish();
            this.searchMenuItem.collapseActionView();

        } else if (id == 2131361886) {
            if (items.isEmpty()) {
                return true;
            }
            // This branch lets the user move the selected markers to another tag, with every tag
            // listed by its full path.
            TagMarkerStore tagStore = this.tagStore;
            tagStore.getClass();
            HashMap<String, String> result = new HashMap<String, String>();
            HashMap<String, Tag> tag2 = new HashMap<String, Tag>();
            Iterator iterator = tagStore.tags.iterator();
            while (iterator.hasNext()) {
                Tag entry2 = (Tag)iterator.next();
                ((Map)tag2).put(entry2.getId(), entry2);
            }

            // Each tag's path is built by pushing its own name and then each ancestor's name onto
            // a stack, so popping yields the root first. Example: tag B whose parent is A, and A
            // has no parent, gives "A / B".
            iterator = tagStore.tags.iterator();
            while (iterator.hasNext()) {
                Tag gHelper = (Tag)iterator.next();
                Stack<String> entry = new Stack<String>();
                entry.push(gHelper.getName());
                String parent = gHelper.getParent();
                while (parent != null) {
                    entry.push(((Tag)tag2.get(parent)).getName());
                    String name = ((Tag)tag2.get(parent)).getParent();
                    parent = name;
                }

                StringBuilder sb = new StringBuilder();
                while (!entry.empty()) {
                    sb.append((String)entry.pop());
                    if (entry.isEmpty()) continue;
                    sb.append(" / ");
                }
                ((Map)result).put(sb.toString(), gHelper.getId());
            }

            // Tags with identical paths collapse to one key, and a later tag in tagStore.tags
            // replaces an earlier one. The entries are then sorted by TagEntryComparator, and the
            // LinkedHashMap keeps that order.
            ArrayList sortedList = new ArrayList(((Map)result).entrySet());
            Collections.sort(sortedList, new TagEntryComparator());
            LinkedHashMap orderedMap = new LinkedHashMap();
            for (Object o : sortedList) {
                Map.Entry entry = (Map.Entry) o;
                orderedMap.put((String) entry.getKey(), (String) entry.getValue());
            }

            // list2 is both the dialog's item array and the list TagSelectListener indexes with
            // the clicked position, so the two stay aligned. "< None >" is offered only inside a
            // tag, and the current tag itself is left out.
            ArrayList list2 = new ArrayList();
            if (this.currentTagId != null) {
                list2.add("< None >");
            }
            for (Map.Entry entry : (Set<Map.Entry>) orderedMap.entrySet()) {
                if (((String)entry.getValue()).equals(this.currentTagId)) continue;
                list2.add((CharSequence)entry.getKey());
            }

            AlertDialog.Builder list = new AlertDialog.Builder((Context)this);
            CharSequence[] charSequenceArray = (CharSequence[])list2.toArray(new CharSequence[0]);
            TagSelectListener listener = new TagSelectListener(this, items, list2, orderedMap);
            list.setItems(charSequenceArray, listener);
            CancelListener listener2 = new CancelListener(this);
            list.setNegativeButton(android.R.string.cancel, listener2);
            Dialog dialog = list.create();
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.dialog_background);
            dialog.getWindow().setBackgroundDrawable(drawable);
            dialog.show();

        } else if (id == 2131361851) {
            if (items.isEmpty()) {
                return true;
            }
            AppDialogHelper h = this.dialogHelper;
            // Opens the colour picker; ColourApplier later recolours the rows in this same
            // selection set.
            ColourApplier colourApplier = new ColourApplier(this, items);
            h.getClass();
            DialogHelper.showColorPicker(this, colourApplier);

        } else if (id == 2131361880) {
            // Select-all toggles. If fewer rows are selected than the adapter holds, every adapter
            // row is added and the set ignores duplicates; otherwise the selection is cleared.
            // Example: with 3 of 5 selected, all 5 become selected, and with 5 of 5 the set
            // empties.
            if (items.size() < this.adapter.getCount()) {
                int i;
                for (i = 0; i < this.adapter.getCount(); ++i) {
                    items.add((Marker)this.adapter.getItem(i));
                }
            } else {
                items.clear();
            }
            this.updateTagActionVisibility();
            this.adapter.notifyDataSetChanged();
            this.actionMode.setTitle((CharSequence)this.getString(2131952027, new Object[]{items.size()}));

        } else if (id == 2131361855) {
            if (items.isEmpty()) {
                return true;
            }
            AppDialogHelper h = this.dialogHelper;
            // Shows a confirmation dialog whose listener, MarkerDeleteListener, gets the shared
            // selection set.
            MarkerDeleteListener listener = new MarkerDeleteListener(this, items);
            h.getClass();
            int i = 2131951752;
            int msg = 2131951749;
            h.styleAndShow(DialogHelper.buildDialog(this, i, msg, listener, null, null));

        } else if (id == 2131361859) {
            if (items.isEmpty()) {
                return true;
            }
            // This item id also matches the export case in startExportOrImport, so it opens a
            // create-document picker for the selection.
            this.startExportOrImport(item);
        }

        // Every click is reported as handled, including ids that match no branch.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8 is View.GONE: the progress bar shown before a picker opens is hidden whatever the
        // result, a cancel included.
        this.progressBar.setVisibility(8);

        if (requestCode == 1000) {
            // -1 is RESULT_OK; a cancelled pick or a missing result intent ends here.
            if (resultCode != -1) return;
            if (data == null) return;
            this.importMarkers(data.getData());

        } else if (requestCode == 1001) {
            if (resultCode != -1) return;
            if (data == null) return;
            this.exportMarkers(data.getData());

        } else if (requestCode == 1002 && resultCode == -1) {
            // Request 1002 rebuilds the rows for the current level and, when the search field is
            // open, reapplies its query to the new adapter so the filter carries over.
            this.adapter = new MarkerAdapter(this, this.getVisibleMarkers());
            ListView listView = this.listView;
            MarkerAdapter adapter = this.adapter;
            listView.setAdapter(adapter);
            if (this.searchView != null) {
                SearchView searchView = this.searchView;
                if (!searchView.isIconified()) {
                    CharSequence query = searchView.getQuery();
                    this.adapter.filter.filter(query);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // At root, back leaves the activity; inside a tag it moves one level up instead.
        if (this.currentTagId == null) {
            super.onBackPressed();
        } else {
            Tag currentTag = this.tagStore.findTag(this.currentTagId);
            Tag parent = this.tagStore.findTag(currentTag.getParent());

            // When the stored parent cannot be found, the level above is the root, so currentTagId
            // becomes null and the title goes back to the root string.
            if (parent == null) {
                this.currentTagId = null;
                this.getSupportActionBar().setTitle(2131952024);
            } else {
                this.currentTagId = parent.getId();
                this.getSupportActionBar().setTitle(this.tagStore.findTag(this.currentTagId).getName());
            }

            // A new adapter is needed because getVisibleMarkers builds the rows for currentTagId
            // only when it is called.
            this.adapter = new MarkerAdapter(this, this.getVisibleMarkers());
            this.listView.setAdapter(this.adapter);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(2131689478, menu);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // searchMenuItem must be assigned before this runs; the menu argument is neither inflated
        // nor searched here.
        Object searchView = this.searchMenuItem;
        SearchView searchViewWidget = (SearchView)((MenuItem)searchView).getActionView();
        this.searchView = searchViewWidget;
        searchViewWidget.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextChange(String query) {
                MarkerAdapter adp = MarkerListActivity.this.adapter;
                // The null check covers a query that arrives before any adapter exists; each
                // change refilters and then scrolls to the first row.
                if (adp != null) {
                    adp.filter.filter(query);
                }
                MarkerListActivity.this.listView.setSelection(0);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                MarkerListActivity.this.searchView.clearFocus();
                return true;
            }
        });

        this.searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener(){

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                MarkerListActivity act = MarkerListActivity.this;
                act.menuToggler.getClass();
                MenuItem[] arr = new MenuItem[]{act.deleteItem, act.shareItem, act.exportItem, act.importItem, act.sortItem};
                ViewHelper.setItemsVisible(true, arr);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // While search is expanded the delete, share, export, import and sort items are
                // hidden, and collapsing shows them again.
                MarkerListActivity act = MarkerListActivity.this;
                act.menuToggler.getClass();
                MenuItem[] arr = new MenuItem[]{act.deleteItem, act.shareItem, act.exportItem, act.importItem, act.sortItem};
                ViewHelper.setItemsVisible(false, arr);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        this.notifier.dismiss();
        super.onDestroy();
    }

    /**
     * Runs when action mode ends, including through finish(). It clears the shared selection in
     * place, so any listener still iterating that set must finish before calling finish().
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.actionMode = null;
        this.actionMenu = null;
        this.adapter.selectedMarkers.clear();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The move-to-tag action is hidden when no tags exist; the menu is kept so
        // updateTagActionVisibility can enable or disable that item later.
        if (this.tagStore.tags.isEmpty()) {
            menu.findItem(2131361886).setVisible(false);
        }
        this.actionMenu = menu;
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A URI handed to the activity is imported only if it was recorded less than 20 seconds
        // ago; clearing pendingUri and the "uri" extra stops the next menu refresh from importing
        // it again.
        if (this.pendingUri != null && this.pendingUriTime != null) {
            long diffInMillis = System.currentTimeMillis() - this.pendingUriTime.longValue();
            if (diffInMillis < TimeUnit.SECONDS.toMillis((long)20L)) {
                this.importMarkers(this.pendingUri);
                this.getIntent().removeExtra("uri");
                this.pendingUri = null;
            }
        }

        // The sort item names the order the user would switch to: a stored "name" shows "added",
        // and any other value, including the default "added", shows "name".
        String order = "name";
        if (order.equals(this.settings.preferences.getString("order", "added"))) {
            order = "added";
        }
        this.sortItem.setTitle(this.getString(2131952129, order));
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Names the export after the selected tags only when every selected row is a tag: their names
     * are sorted and joined with "+", so tags Huts and Bivs give the base "Bivs+Huts". Any plain
     * marker, or an empty selection, gives "Markers". The extension is ".kml" when the boolean
     * preference is set and ".gpx" otherwise.
     */
    public final String buildExportFileName(HashSet markers) {
        ArrayList<String> list = new ArrayList<String>();
        for (Marker item : (HashSet<Marker>) markers) {
            if (!item.isTag()) {
                list.clear();
                break;
            }
            list.add(item.getTag().getName());
        }

        String base = "Markers";
        boolean bl = !list.isEmpty();
        if (bl) {
            StringBuilder s = new StringBuilder();
            Collections.sort(list);
            Iterator iterator = list.iterator();
            boolean bl2;
            while (iterator.hasNext()) {
                String nms = (String)iterator.next();
                s.append(nms);
                bl2 = iterator.hasNext();
                if (!bl2) continue;
                s.append("+");
            }
            base = s.toString();
        }

        PreferenceStore p = this.preferences;
        int g = 2131952149;
        boolean useKml = p.getBoolean(g, false);
        String ext = useKml ? ".kml" : ".gpx";
        return FileNames.withExtension(base, ext);
    }

    /**
     * Writes the selected markers, with tags expanded, to a user-picked document URI; the success
     * or failure message and the progress-bar hiding are posted to the UI thread.
     */
    public void exportMarkers(Uri uri) {
        if (uri == null) {
            return;
        }

        ArrayList<Marker> list = new ArrayList<Marker>();
        HashSet items = this.adapter.selectedMarkers;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Marker marker = (Marker)iterator.next();
            if (marker.isTag()) {
                list.addAll(this.tagStore.getMarkers(marker.getTag()));
                continue;
            }
            list.add(marker);
        }

        // As in the share action, store order is kept and each marker appears once; with an empty
        // selection every stored marker is exported.
        ArrayList markers = new ArrayList(this.markerStore.markers);
        if (!this.adapter.selectedMarkers.isEmpty()) {
            markers.retainAll(list);
        }

        try (OutputStream os = this.getContentResolver().openOutputStream(uri)) {
            BufferedOutputStream bos = new BufferedOutputStream(os);
            String s = this.markerCodec.exportText(markers);
            bos.write(s.getBytes());
            bos.close();
            Runnable statusRunnable = new StatusRunnable2(this, 0);
            this.runOnUiThread(statusRunnable);
        } catch (Exception e) {
            e.getMessage();
            this.runOnUiThread(new TrackRunnable(this, 0));
        }

        // Posted after both the success and the failure path.
        this.runOnUiThread(new ProgressHideTask(this, 1));
    }

    /**
     * Reads markers from a document URI, attaches them to the level being viewed and hands them to
     * MarkerListRunnable on the UI thread; a read or parse exception goes to MultiTaskRunnable
     * with its message.
     */
    public void importMarkers(Uri uri) {
        if (uri == null) {
            return;
        }

        // Shows the import message and the progress bar first, through ActionRunnable2 case 0.
        this.runOnUiThread(new ActionRunnable2(this, 0));
        try {
            InputStream is = this.getContentResolver().openInputStream(uri);
            try {
                BufferedInputStream bis = new BufferedInputStream(is);
                ArrayList<Marker> markers = this.markerCodec.parse(bis);
                // Imported markers join the level being viewed: inside a tag each one gets that
                // tag's skeleton and colour, and at root any tag it carried is removed. A null
                // parse result skips this step and is still passed on.
                if (markers != null) {
                    Tag tag = this.tagStore.findTag(this.currentTagId);
                    Iterator iterator = markers.iterator();
                    while (iterator.hasNext()) {
                        Marker item = (Marker)iterator.next();
                        if (tag == null) {
                            item.setTag(null);
                            continue;
                        }
                        item.setTag(tag.skeleton());
                        item.setColour(tag.getColour());
                    }
                }
                Runnable r = new MarkerListRunnable(0, this, markers);
                this.runOnUiThread(r);
            }
            catch (Throwable throwable) {
                // The stream is also closed on the error path; a failure while closing is attached
                // to the original error as suppressed, and the original is rethrown to the outer
                // catch.
                if (is != null) {
                    try {
                        is.close();
                    }
                    catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                }
                throw throwable;
            }
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            Runnable r = new MultiTaskRunnable(0, this, msg);
            this.runOnUiThread(r);
        }
    }

    /**
     * Shows the progress bar, then opens a system picker whose request code matches
     * onActivityResult: 1001 to create an export document and 1000 to open a document for import.
     */
    public final void startExportOrImport(MenuItem item) {
        this.progressBar.setVisibility(0);
        int id = item.getItemId();
        if (id == 2131361859) {
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            MarkerAdapter adp = this.adapter;
            String fileName = this.buildExportFileName(adp.selectedMarkers);
            intent.putExtra("android.intent.extra.TITLE", fileName);
            // The MIME type follows the extension from buildExportFileName, so the suggested name
            // and the type agree.
            if (fileName.endsWith(".kml")) {
                intent.setType("application/vnd.google-earth.kml+xml");
            } else {
                intent.setType("application/gpx+xml");
            }
            this.startActivityForResult(intent, 1001);

        } else if (id == 2131361862) {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            // Any file type may be picked; markerCodec.parse decides whether the content can be
            // read.
            intent.setType("*/*");
            this.startActivityForResult(intent, 1000);
        }
    }

    /**
     * Enables the move-to-tag action when any selected row is a plain marker and disables it when
     * every selected row is a tag; an empty selection leaves it unchanged. Example: for {tag,
     * marker} the marker branch enables the item and breaks, in either iteration order, while
     * {tag, tag} ends disabled.
     */
    public final void updateTagActionVisibility() {
        Iterator iterator = this.adapter.selectedMarkers.iterator();
        while (iterator.hasNext()) {
            Marker item = (Marker)iterator.next();
            if (item.isTag()) {
                AppViewHelper a = this.menuToggler;
                Menu menu = this.actionMenu;
                Integer[] items = new Integer[]{2131361886};
                a.getClass();
                ViewHelper.setMenuItemsEnabled(false, menu, items);
                continue;
            }
            AppViewHelper a = this.menuToggler;
            Menu menu = this.actionMenu;
            Integer[] items = new Integer[]{2131361886};
            a.getClass();
            ViewHelper.setMenuItemsEnabled(true, menu, items);
            break;
        }
    }

    /**
     * Outside action mode, a tag row drills into that tag and a marker row ends the activity with
     * RESULT_OK and the marker key under "selected"; in action mode the row's selection is toggled
     * and the title count is updated.
     */
    public final void onMarkerItemClick(int position) {
        Marker item = (Marker)this.listView.getItemAtPosition(position);
        if (this.actionMode == null) {  // normal marker click
            if (item.isTag()) {
                this.currentTagId = item.getTag().getId();
                this.getSupportActionBar().setTitle(item.getTag().getName());
                this.searchMenuItem.collapseActionView();
                this.adapter = new MarkerAdapter(this, this.getVisibleMarkers());
                ListView listView = this.listView;
                MarkerAdapter adapter = this.adapter;
                listView.setAdapter(adapter);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("selected", item.getKey());
            this.setResult(-1, intent);
            this.finish();
            return;
        }

        // Action mode is displayed
        HashSet items = this.adapter.selectedMarkers;
        if (items.contains(item)) {
            items.remove(item);
        } else {
            items.add(item);
        }
        this.updateTagActionVisibility();
        this.adapter.notifyDataSetChanged();
        this.actionMode.setTitle((CharSequence)this.getString(2131952027, new Object[]{items.size()}));
    }

    /**
     * Builds the rows for the level in currentTagId. The direct child tags come first, sorted by
     * TagOrderComparator, followed by the markers whose tag is that level (no tag at root) in
     * store order. With the "name" order the whole list is re-sorted by MarkerNameComparator,
     * which still puts tags ahead of markers.
     */
    public final ArrayList getVisibleMarkers() {
        TagMarkerStore tagStore = this.tagStore;
        Tag currentTag = tagStore.findTag(this.currentTagId);
        ArrayList<Marker> result = new ArrayList<Marker>();
        Iterator iterator = tagStore.tags.iterator();
        while (iterator.hasNext()) {
            Tag next = (Tag)iterator.next();
            if (currentTag == null) {
                if (next.getParent() != null) continue;
                // Each child tag becomes a row by being wrapped in a new Marker.
                Marker ref = new Marker();
                ref.setTag(next);
                result.add(ref);
                continue;
            }
            if (!currentTag.getId().equals(next.getParent())) continue;
            Marker ref = new Marker();
            ref.setTag(next);
            result.add(ref);
        }

        Collections.sort(result, new TagOrderComparator());

        iterator = tagStore.markerStore.markers.iterator();
        while (iterator.hasNext()) {
            Marker nextMarker = (Marker)iterator.next();
            if (currentTag == null) {
                if (nextMarker.getTag() != null) continue;
                result.add(nextMarker);
                continue;
            }
            if (!currentTag.equals(nextMarker.getTag())) continue;
            result.add(nextMarker);
        }

        String direction = this.settings.preferences.getString("order", "added");
        if ("name".equals(direction)) {
            Collections.sort(result, new MarkerNameComparator(this));
        }

        return result;
    }

    @Override
    public final View getRootView() {
        return this.rootView;
    }
}
