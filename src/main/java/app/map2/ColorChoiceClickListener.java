/*
 * Handles a click on one colour swatch. It passes that swatch's colour name to the selection
 * callback, then cancels the picker dialog.
 */
package app.map2;

import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Reusable, non-anonymous click listener for handling color selection in dialogs. */
public final class ColorChoiceClickListener implements View.OnClickListener {
    /**
     * The picker dialog, which is closed after each choice so only one colour is delivered per
     * opening.
     */
    public final AlertDialog dialog;
    public final DialogHelper.ColorSelectionListener callback;
    /**
     * Pairs a swatch view id with its colour name; the name is null for the clear option built in
     * DialogHelper.showColorPicker.
     */
    public final Pair<Integer, String> colorPair;

    public ColorChoiceClickListener(
            final DialogHelper.ColorSelectionListener callback,
            final Pair<Integer, String> colorPair,
            final AlertDialog dialog) {
        this.callback = callback;
        this.colorPair = colorPair;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String color = colorPair.second;
        // The callback runs before the dialog closes, so it sees the choice while the picker is
        // still on screen.
        callback.onColorSelected(color);
        dialog.cancel();
    }
}
