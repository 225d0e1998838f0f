/*
 * Wraps a context in a ContextThemeWrapper when the view attributes name a theme overlay style. It
 * then applies on top a style from the view's android:theme, or failing that from the second
 * THEME_ATTRS entry. The original context is returned unchanged when no overlay is set or when it
 * is already a ContextThemeWrapper with that same style, which stops repeated wrapping.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlay {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, 2130969684};
    public static final int[] THEME_OVERLAY_ATTRS = {2130969340};

    @NonNull
    public static Context wrap(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        TypedArray themeAttributes = context.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr,
                defStyleRes);
        // getResourceId returns 0 when the attribute is absent, which the check below treats as
        // "no overlay".
        int prefStyle = themeAttributes.getResourceId(0, 0);
        themeAttributes.recycle();

        boolean alreadyApplied = (context instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) context).getThemeResId() == prefStyle;
        if (prefStyle == 0 || alreadyApplied) {
            return context;
        }

        ContextThemeWrapper themed = new ContextThemeWrapper(context, prefStyle);
        // Unlike the first lookup, this passes no default style, so only the attribute set and the
        // context theme supply these two values.
        TypedArray colorAttrs = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int appliedStyle = colorAttrs.getResourceId(0, 0);
        int overlayStyle = colorAttrs.getResourceId(1, 0);
        colorAttrs.recycle();

        // The first theme attribute wins; the second is only a fallback
        if (appliedStyle != 0) {
            overlayStyle = appliedStyle;
        }

        if (overlayStyle != 0) {
            // Passing true lets this style override values the overlay theme already set.
            themed.getTheme().applyStyle(overlayStyle, true);
        }
        return themed;
    }
}
