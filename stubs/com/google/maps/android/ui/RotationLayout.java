// Stand-in for maps-utils' RotationLayout: the layout of a marker icon (the app never turns it, so it is a plain FrameLayout).
package com.google.maps.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * There is no setViewRotation here, unlike maps-utils' RotationLayout, which can turn its child in
 * 90-degree steps.
 */
public class RotationLayout extends FrameLayout {
    public RotationLayout(Context context) { super(context); }
    public RotationLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public RotationLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
