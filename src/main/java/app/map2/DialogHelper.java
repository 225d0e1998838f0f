/*
 * Builds and presents the app's dialogs. showColorPicker attaches a ColorChoiceClickListener to
 * each swatch of an inflated layout. buildDialog assembles an OK dialog whose Cancel button is
 * left out when the shared no-op listener is passed. styleAndShow shows a dialog and then limits
 * its width and sets its background, using the background and viewHelper fields that
 * AppDialogHelper fills.
 */
package app.map2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

import app.marker.ui.MarkerListActivity;
import nz.co.lanmefen.topo.R;

public class DialogHelper {

    /**
     * Each listed id must exist in marker_colour_layout; otherwise findViewById returns null and
     * setting the listener throws.
     */
    public static void showColorPicker(MarkerListActivity activity, ColorSelectionListener listener) {
        // The clear entry maps to a null name, which is how callers learn that the colour was
        // removed.
        final List<Pair<Integer, String>> colors = Arrays.asList(
                Pair.create(R.id.colorRed, "red"),
                Pair.create(R.id.colorRose, "rose"),
                Pair.create(R.id.colorMagenta, "magenta"),
                Pair.create(R.id.colorOrange, "orange"),
                Pair.create(R.id.colorGreen, "green"),
                Pair.create(R.id.colorYellow, "yellow"),
                Pair.create(R.id.colorViolet, "violet"),
                Pair.create(R.id.colorBlue, "blue"),
                Pair.create(R.id.colorAzure, "azure"),
                Pair.create(R.id.colorCyan, "cyan"),
                Pair.create(R.id.colorClear, null)
        );

        AlertDialog colorDialog = new AlertDialog.Builder(activity).create();
        View colorLayout = activity.getLayoutInflater().inflate(R.layout.marker_colour_layout, null);

        for (Pair<Integer, String> color : colors) {
            View icon = colorLayout.findViewById(color.first);
            // All swatches share one dialog, so any one of them closes the picker.
            icon.setOnClickListener(new ColorChoiceClickListener(listener, color, colorDialog));
        }

        colorDialog.setView(colorLayout);
        // The window background is set before show; this is the same drawable AppDialogHelper
        // keeps for styleAndShow.
        colorDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.picture_background));
        colorDialog.show();
    }

    public static AlertDialog buildDialog(
            Activity activity,
            @StringRes int titleId,
            @StringRes int messageId,
            DialogInterface.OnClickListener listener,
            NoOpClickListener cancelListener,
            DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, listener)
                .setOnDismissListener(onDismissListener);

        // This is an identity check against the shared instance. Passing noOpListener leaves the
        // dialog without a Cancel button, while any other listener, including a new
        // NoOpClickListener or null, adds one.
        if (cancelListener != noOpListener) {
            b.setNegativeButton(android.R.string.cancel, cancelListener);
        }

        return b.create();
    }

    public static final NoOpClickListener noOpListener = new NoOpClickListener();

    /**
     * The dialog is shown first, so the window exists and the size set below applies to the
     * displayed window.
     */
    public final void styleAndShow(AlertDialog dialog) {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            Context dialogContext = window.getContext();
            DisplayMetrics displayMetrics = dialogContext.getResources().getDisplayMetrics();

            // Calculate dimensions
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // The width is capped by the shorter screen side, so it does not change with rotation.
            int screenDimension = Math.min(screenWidth, screenHeight);
            int dialogMargin = viewHelper.dpToPx(16);
            // At density 2 the cap is 740 px and the margin 32 px: a 1080×2340 screen gives
            // min(740, 1048) = 740, and a 600×1000 screen gives min(740, 568) = 568. The margin is
            // subtracted once, not per side.
            int dialogWidth = Math.min(viewHelper.dpToPx(370), screenDimension - dialogMargin);
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Apply styles
            window.setLayout(dialogWidth, dialogHeight);
            window.setBackgroundDrawable(background);
        }
    }

    /**
     * Both fields must be set before styleAndShow runs, as AppDialogHelper.getInstance does; a
     * null viewHelper makes the width calculation throw.
     */
    public Drawable background;
    public AppViewHelper viewHelper;

    public interface ColorSelectionListener {
        /**
         * colorStyle is null when the clear swatch was chosen.
         */
        void onColorSelected(String colorStyle);
    }
}
