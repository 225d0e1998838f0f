/*
 * Builds one row of the marker list and wires up its controls. The constructor fills the helper
 * fields from per-context singletons while this row's own ActivityInjector is the current one.
 * onFinishInflate then inflates the row layout once and hands this view to that injector, and
 * bindViews looks up the child views and attaches the click handlers. A row is not usable until
 * onFinishInflate has run, which is why MarkerAdapter calls it right after construction.
 */
package app.marker.ui;

import app.location.ActivityInjector;
import app.map2.AppDialogHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.EpsgRepository;
import app.marker.store.DatabaseHelper;
import app.marker.store.TagMarkerStore;
import views.Injectable;
import views.ViewFinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.safedk.android.utils.Logger;

import nz.co.lanmefen.topo.marker.edit.MarkerActivity_;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.marker.model.Tag;

public final class MarkerRowItemView extends MarkerRowView implements ViewFinder, Injectable {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called more than once.
     */
    public boolean inflated = false;

    public final ActivityInjector recycler = new ActivityInjector(3);

    public MarkerRowItemView(final Context context) {
        super(context);

        // Make this view's notifier current while the dependencies are injected.

        final ActivityInjector previous = ActivityInjector.current;
        // The previously current injector is saved here and restored at the end, so building a row
        // does not leave its own injector current for later code.
        ActivityInjector.current = recycler;
        getContext().getSharedPreferences("Preferences", 0);
        ActivityInjector.inject(this);
        viewHelper = AppViewHelper.getInstance(getContext());
        coordinateFormatter = EpsgRepository.getInstance(getContext());
        colourPalette = ColorMapHelper.getInstance(getContext());
        updater = DatabaseHelper.getInstance(getContext());
        tagManager = TagMarkerStore.getInstance(getContext());
        editLauncher = AppDialogHelper.getInstance(getContext());
        ActivityInjector.current = previous;
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;

            View.inflate(getContext(), 2131558582, this);

            // Called only after inflation, so the row's child views already exist when this view
            // is handed over.
            recycler.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public final void bindViews(final ViewFinder finder) {
        // findView returns null for an id missing from the inflated layout, so each listener below
        // is attached only after a null check.
        icon = finder.findView(2131362112);
        nameLabel = finder.findView(2131362240);
        detailsLabel = finder.findView(2131361992);
        visibleCheck = finder.findView(2131361973);
        actionButton = finder.findView(2131362046);

        if (icon != null) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The colour can only be changed outside of the action mode.
                    final MarkerListActivity activity = (MarkerListActivity) getContext();
                    // Taps on the icon are ignored while the activity's action mode is set.
                    if (activity.actionMode != null) {
                        return;
                    }
                    final AppDialogHelper dialogs = editLauncher;
                    // This row is the target and the activity is the data, matching the casts in
                    // EditCallbacks.onColorSelected.
                    final EditCallbacks callbacks = new EditCallbacks(MarkerRowItemView.this, activity);
                    dialogs.showColorPicker(activity, callbacks);
                }
            });
        }

        if (visibleCheck != null) {
            visibleCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A CheckBox toggles its state before its click listener runs, so this is
                    // already the new value.
                    final boolean checked = visibleCheck.isChecked();
                    if (marker.isTag()) {
                        // Apply the visibility to the tag, its markers and its child tags.
                        final Tag tag = marker.getTag();
                        // For a tag, the same value is pushed to its markers and child tags, and
                        // the tag store is saved before returning; the plain marker branch only
                        // sets the flag on the marker object.
                        tag.setVisible(checked);
                        for (Marker tagged : tagManager.getMarkers(tag)) {
                            tagged.setVisible(checked);
                        }
                        for (Tag child : tagManager.getSubTags(tag)) {
                            child.setVisible(checked);
                        }
                        tagManager.save();
                        return;
                    }
                    marker.setVisible(checked);
                }
            });
        }

        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Open the editor for the tag or the marker on this row.
                    if (marker.isTag()) {
                        final Context context = getContext();
                        final Intent intent = new Intent(context, MarkerActivity_.class);
                        // A tag is opened with its tag id as key plus a tag flag of true, whereas
                        // a marker is opened with its own key and no flag.
                        intent.putExtra("key", marker.getTag().getId());
                        intent.putExtra("tag", Boolean.TRUE);
                        if (context instanceof Activity) {
                            // Request code 1002 routes the editor's result back to the hosting
                            // activity; a context that is not an Activity gets a plain start with
                            // no result.
                            startActivityForResultLogged((Activity) context, intent, 1002, null);
                        } else {
                            startActivityLogged(context, intent);
                        }
                        return;
                    }
                    final Context context = getContext();
                    final Intent intent = new Intent(context, MarkerActivity_.class);
                    intent.putExtra("key", marker.getKey());
                    if (context instanceof Activity) {
                        startActivityForResultLogged((Activity) context, intent, 1002, null);
                    } else {
                        startActivityLogged(context, intent);
                    }
                }
            });
        }
    }

    public static void startActivityForResultLogged(Activity activity, Intent intent, int requestCode, Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        // After logging, a null intent makes the call return without starting anything.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode, options);
    }

    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
