/*
 * File-list row that builds itself from an XML layout. The constructor registers the view with its
 * own injector, onFinishInflate inflates the layout once and triggers bindViews, and bindViews
 * looks up the icon, texts and menu icon and wires the menu icon to openDetails. The row's file
 * and view fields come from FileItemView.
 */
package app.filepicker;

import app.location.ActivityInjector;
import app.map2.AppViewHelper;
import app.map2.FileHelper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.track.folder.TrackFolderActivity_;
import nz.co.lanmefen.topo.track.info.TrackInfoActivity_;

import views.Injectable;
import views.ViewFinder;

/**
 * The file row built in code: inflates its layout once, binds its views and opens, from the menu
 * icon, the track info of a file or the folder editor of a folder.
 */
public final class FileEntryView extends FileItemView implements ViewFinder, Injectable {

    public boolean inflated = false;
    public final ActivityInjector injector;

    public FileEntryView(Context context) {
        super(context);

        // Room for three listeners; only this view registers here.
        ActivityInjector notifier = this.injector = new ActivityInjector(3);

        // Install this view's notifier while registering, then restore the previous one
        ActivityInjector previous = ActivityInjector.current;
        // inject adds to whichever injector is current, so this one is made current first;
        // restoring the previous one afterwards leaves an enclosing screen's registration
        // untouched.
        ActivityInjector.current = notifier;
        ActivityInjector.inject(this);

        this.viewHelper = AppViewHelper.getInstance(getContext());
        this.utils = FileHelper.getInstance(getContext());
        ActivityInjector.current = previous;
    }

    @Override
    public final void bindViews(ViewFinder base) {
        // Called from onFinishInflate with this view as base, so the ids are looked up in the
        // inflated layout.
        this.icon = base.findView(R.id.file_icon);
        this.nameText = base.findView(R.id.file_name);
        this.sizeText = base.findView(R.id.file_size);
        this.menuIcon = base.findView(R.id.file_menu);
        this.checkIcon = base.findView(R.id.file_check);

        this.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetails();
            }
        });
    }

    /**
     * A folder opens the folder editor (rename), a file its track info.
     */
    public final void openDetails() {
        Intent intent;
        if (file.isDirectory()) {
            intent = new Intent(getContext(), TrackFolderActivity_.class);
            // The folder screen reads the "current" extra and the info screen reads "file".
            intent.putExtra("current", file);
        } else {
            intent = new Intent(getContext(), TrackInfoActivity_.class);
            intent.putExtra("file", file);
        }
        getContext().startActivity(intent);
    }

    @Override
    public final void onFinishInflate() {
        // The flag stops a second onFinishInflate from inflating the layout again and adding
        // duplicate children.
        if (!this.inflated) {
            this.inflated = true;
            View.inflate(getContext(), R.layout.view_file_entry, this);
            // The views exist only after inflation, so binding runs here with this view as the
            // finder.
            this.injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
