/*
 * Binds a list of files to RecyclerView rows and tracks which files are selected. Each row's click
 * and long-click listeners change selectedFiles and actionMode here, then call
 * notifyDataSetChanged so every row is rebound. onBindViewHolder turns that state into highlight,
 * icon tints and clickability, and setActionMode clears the selection when selection mode ends.
 */
package app.filepicker;

import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.map2.FileHelper;
import app.map2.ViewHelper;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Adapter for the file list.
 */
public final class FileAdapter extends RecyclerView.Adapter {

    public final FileBrowserActivity activity;
    public final List<File> files;
    /**
     * Insertion-ordered set of selected files, matched by File equality; its size feeds the action
     * mode title.
     */
    public final LinkedHashSet selectedFiles;
    public ActionMode actionMode;

    public FileAdapter(FileBrowserActivity activity, List<File> files) {
        super();
        this.activity = activity;
        this.files = files;
        this.selectedFiles = new LinkedHashSet();
    }

    /**
     * A null mode ends selection: the set is emptied and all rows are redrawn so highlights
     * vanish. Otherwise the title shows the current count, so callers add the first file before
     * calling this.
     */
    public final void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
        if(actionMode == null) {
            this.selectedFiles.clear();
            this.notifyDataSetChanged();
        }
        else {
            actionMode.setTitle(this.activity.getString(2131952027, new Object[]{Integer.valueOf(this.selectedFiles.size()),}));
        }
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same type, so onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        File file = this.files.get(position);
        FileEntryView fileItemView = ((FileViewHolder)holder).entryView;
        boolean isSelected = this.selectedFiles.contains(file);
        boolean isInSelectionMode = this.actionMode != null;

        fileItemView.file = file;

        // Recycled rows keep old state, so both branches set the background explicitly.
        if(isSelected) {
            fileItemView.setBackgroundColor(ContextCompat.getColor(fileItemView.getContext(),
                    2131100828));
        }
        else {
            fileItemView.setBackgroundColor(ContextCompat.getColor(fileItemView.getContext(),
                    android.R.color.transparent));
        }

        // In selection mode the check and menu icons share one tint; outside it they get separate
        // tints.
        if(isInSelectionMode) {
            fileItemView.viewHelper.tintDrawables(2131099778, fileItemView.checkIcon.getDrawable(),
                    fileItemView.menuIcon.getDrawable());
        }
        else {
            fileItemView.viewHelper.tintDrawables(2131099722, fileItemView.checkIcon.getDrawable());
            fileItemView.viewHelper.tintDrawables(android.R.color.darker_gray, fileItemView.menuIcon.getDrawable());
        }

        // Directories hide the check icon and size text; files show them again because the view
        // may have held a directory before.
        if(file.isDirectory()) {
            fileItemView.icon.setImageDrawable(ContextCompat.getDrawable(fileItemView.getContext(),
                    2131230994));
            ViewHelper.setVisibility(8, new View[]{fileItemView.checkIcon, fileItemView.sizeText});
            fileItemView.viewHelper.tintDrawables(android.R.color.darker_gray, fileItemView.icon.getDrawable());
        }
        else {
            fileItemView.icon.setImageDrawable(ContextCompat.getDrawable(fileItemView
                    .getContext(), 2131231058));
            ViewHelper.setVisibility(0, new View[]{fileItemView.checkIcon, fileItemView.sizeText});
            fileItemView.viewHelper.tintDrawables(2131100844, fileItemView.icon.getDrawable());
        }

        fileItemView.menuIcon.setVisibility(View.VISIBLE);
        // While selecting, the icons stop taking clicks, so taps reach the row listener, which
        // toggles selection.
        fileItemView.menuIcon.setClickable(!isInSelectionMode);
        fileItemView.checkIcon.setClickable(!isInSelectionMode);
        fileItemView.nameText.setText(FileHelper.unescapeFileName(file));
        long length = file.length();

        // Sizes use decimal units: 800 bytes passes 800 as a long, 1500 passes 1.5, and 2500000
        // passes 2.5 to the matching format string.
        if(length < 1000L) {
            fileItemView.sizeText.setText(fileItemView.getContext().getString(2131952233,
                    Long.valueOf(length)));
        }
        else if(length < 1000000L) {
            fileItemView.sizeText.setText(fileItemView.getContext().getString(2131952234,
                    Double.valueOf(((double)length) / 1000)));
        }
        else {
            fileItemView.sizeText.setText(fileItemView.getContext().getString(2131952235,
                    Double.valueOf(((double)length) / 1000000)));
        }

        ((FileViewHolder)holder).entryView.setOnClickListener(new FileClickListener(this, file));
        ((FileViewHolder)holder).entryView.setOnLongClickListener(new FileLongClickListener(this,
                file));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FileBrowserActivity context = this.activity;
        FileEntryView fileItemView = new FileEntryView(context);
        // The framework calls onFinishInflate only after XML inflation, so it is called by hand on
        // this view built in code.
        fileItemView.onFinishInflate();

        FileViewHolder fileViewHolder = new FileViewHolder(fileItemView);
        // The constructor only sets itemView, so entryView is assigned for onBindViewHolder to
        // read.
        fileViewHolder.entryView = fileItemView;
        return fileViewHolder;
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public FileEntryView entryView;

        public FileViewHolder(View view) {
            super(view);
        }
    }
}
