/*
 * An edit text that clears its own focus when the keyboard's Done action fires or the back key is
 * released before the input method handles it. Editing can then end without the hosting panel
 * reacting to keys itself.
 */
package app.mapmarker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

public class NameEditText extends AppCompatEditText {
	public NameEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onEditorAction(int actionCode) {
		super.onEditorAction(actionCode);

		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			clearFocus();
		}
	}

	@Override
	public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			clearFocus();
		}

		return super.dispatchKeyEvent(event);
	}
}
