/*
 * Row layout holding the child views, helpers and File for one file-list entry. The constructor
 * leaves these fields unset.
 */
package app.filepicker;

import app.map2.AppViewHelper;
import app.map2.FileHelper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

/**
 * RelativeLayout for each item in the file list
 */
public class FileItemView extends RelativeLayout {

    public AppViewHelper viewHelper;
    public FileHelper utils;
    public File file;
    public TextView nameText;
    public TextView sizeText;
    public ImageView icon;
    public ImageView menuIcon;
    public ImageView checkIcon;

    public FileItemView(Context context) {
        super(context);
    }

    /**
     * Returns findViewById cast to the caller's expected type; a mismatch throws
     * ClassCastException at the call site.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

}
