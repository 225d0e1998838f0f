/*
 * Provides view helpers. The static methods batch-update menu items, views and layout rules and
 * test text fields and visibility, while the instance methods need context for density and
 * colours, and flags for the edge-to-edge preference.
 */
package app.map2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import nz.co.lanmefen.topo.R;
import prefs.PreferenceStore;

public class ViewHelper {
    public Context context;
    public PreferenceStore flags;

    public static void setMenuItemsEnabled(boolean enabled, Menu menu, Integer... menuResourceIds) {
        List<MenuItem> toEnable = new ArrayList<>();

        // Every id must exist in the menu; a missing one adds null and setEnabled then throws.
        for (Integer id : menuResourceIds) {
            toEnable.add(menu.findItem(id));
        }

        for (MenuItem item : toEnable.toArray(new MenuItem[0])) {
            item.setEnabled(enabled);
        }
    }

    /**
     * Returns true for no arguments. Fields holding only spaces or non-breaking spaces count as
     * empty.
     */
    public static boolean areAllEmpty(EditText... e) {
        for (EditText e1 : e) {
            if (!TextUtils.isEmpty(getTrimmedText(e1))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when no views are passed; INVISIBLE and GONE both count as not visible.
     */
    public static boolean anyVisible(View... e) {
        for (View e1 : e) {
            if (e1.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any earlier LEFT_OF rule is replaced, and each view must have RelativeLayout.LayoutParams or
     * the cast throws.
     */
    public static void setLeftOf(@IdRes int id, View... views) {
        for (View v : views) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            params.removeRule(RelativeLayout.LEFT_OF);
            params.addRule(RelativeLayout.LEFT_OF, id);
        }
    }

    public static String getTrimmedText(EditText e) {
        return e.getText().toString().replaceAll("\u00a0", " ").trim();
    }

    public static void setVisibility(int visibility, View... views) {
        for (View v : views) {
            // Null views are skipped, so optional views can be passed directly.
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    public static void setItemsVisible(boolean visible, MenuItem... items) {
        for (MenuItem item : items) {
            item.setVisible(visible);
        }
    }

    /**
     * The result is truncated, not rounded: at density 2.625, 16 dp gives 42 px and 370 dp gives
     * 971 px.
     */
    public final int dpToPx(int dp) {
        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale);
    }

    public final boolean isEdgeToEdgeEnabled() {
        // Always true on API 35 and later. On API 30 to 34 the result follows the preference, and
        // below API 30 it is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                // on API 30 to 34 edge-to-edge depends on a preference, which defaults to off
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && flags.getBoolean(R.string.preference_legacy_edge_to_edge, false);
    }

    public final void tintDrawables(@ColorRes int colorId, Drawable... drawables) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // The colour is resolved once per drawable and applied with SRC_ATOP, so it
                // replaces the drawable's colours while keeping its transparency.
                drawable.setColorFilter(ContextCompat.getColor(context, colorId), mode);
            }
        }
    }
}
