/*
 * A Runnable whose kind, fixed at construction, picks one action on the owner: moving the cursor
 * to the end of the editor's name field, setting an AtomicBoolean or Toggle to true, committing
 * preference edits, or calling SDK helpers.
 */
package app.map.callback;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.applovin.impl.f3_2;
import com.applovin.impl.v1_2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.state.Toggle;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public DispatchRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EditText nameInput = ((TrackEditActivity) owner).nameInput;
                nameInput.setSelection(nameInput.getText().length()); // set cursor at end of text
                break;
            case 1:
                ((AtomicBoolean)owner).set(true);
                break;
            case 2:
                f3_2.d((f3_2) owner);
                break;
            case 3:
                ((SharedPreferences.Editor) owner).commit();
                break;
            case 4:
                v1_2.K((v1_2) owner);
                break;
            // Every kind outside 0 to 4, negatives included, lands here and needs a Toggle owner.
            default:
                 ( (Toggle)owner).set(true);
                break;
        }

    }
}
