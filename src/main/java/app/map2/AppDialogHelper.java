/*
 * Singleton DialogHelper that supplies the background drawable and the AppViewHelper that
 * styleAndShow reads. Without them, styleAndShow cannot size or paint a dialog.
 */
package app.map2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.location.ActivityInjector;
import nz.co.lanmefen.topo.R;

public final class AppDialogHelper extends DialogHelper {

    public static AppDialogHelper getInstance(Context context) {
        if (instance == null) {
            ActivityInjector previous = ActivityInjector.current;
            ActivityInjector.current = null;
            Context app = context.getApplicationContext();
            AppDialogHelper me = new AppDialogHelper();
            instance = me;
            // Loaded once from the application context and shared by every dialog styled through
            // styleAndShow.
            me.background = ContextCompat.getDrawable(app, R.drawable.picture_background);
            // Provides the dpToPx conversion styleAndShow uses for the dialog width and margin.
            me.viewHelper = AppViewHelper.getInstance(app);
            ActivityInjector.current = previous;
        }
        return instance;
    }

    public static AppDialogHelper instance;
}
