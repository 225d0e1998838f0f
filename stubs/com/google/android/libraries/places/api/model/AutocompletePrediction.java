// Stand-in for Google Places' AutocompletePrediction: a place that matches a query, its name with the matched part styled.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId, primary, secondary;
    private final int matchStart, matchEnd;

    public AutocompletePrediction(String placeId, String primary, String secondary, int matchStart, int matchEnd) {
        this.placeId = placeId;
        this.primary = primary;
        this.secondary = secondary;
        this.matchStart = matchStart;
        this.matchEnd = matchEnd;
    }

    public String getPlaceId() { return placeId; }

    /** The place name; the part the query matched carries {@code matchStyle}. */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        SpannableString s = new SpannableString(primary);
        if (matchStyle != null && matchEnd > matchStart) s.setSpan(CharacterStyle.wrap(matchStyle), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * The matchStyle argument is ignored here, so the secondary text never carries a style, unlike
     * Google Places, which marks the matched parts of both texts.
     */
    public SpannableString getSecondaryText(CharacterStyle matchStyle) { return new SpannableString(secondary); }

    @Override public String toString() { return primary + ", " + secondary + " (" + placeId + ")"; }
}
