/*
 * Dialog click listener that does nothing. Its shared instance, DialogHelper.noOpListener, serves
 * as the marker that tells buildDialog to omit the Cancel button.
 */
package app.map2;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {}
}
