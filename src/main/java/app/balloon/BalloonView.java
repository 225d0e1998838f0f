/*
 * Full-screen RelativeLayout that paints a dim layer, a ring around one window point and a title
 * and text block. The point comes from a PointProvider through setTarget or moveTo, and every
 * change of point or side goes through prepare, which sizes the text block and invalidates. attach
 * must supply BalloonResources before the ring is drawn or the text is kept clear of it. setStyle
 * recolours the dim layer, the ring and the text.
 */
package app.balloon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.PointProvider;

/**
 * The help tour's overlay: it dims the screen, rings the target point and shows a title and a
 * text above or below it.
 */
public class BalloonView extends RelativeLayout {
    /** Text placed above the target. */
    public static final int ABOVE = 1;
    /** Text placed below the target. */
    public static final int BELOW = 3;

    /**
     * Flags kept for the tour; nothing in this view reads them.
     */
    public final BalloonState state = new BalloonState();
    /**
     * Length in milliseconds of the slide that moveTo animates.
     */
    public long duration = 300L;
    public final TextView titleView;
    public final TextView textView;
    public final LinearLayout textBlock;
    /** The dismiss button, which the tour hides: a touch anywhere moves it on. */
    public final Button contentView;
    public BalloonResources resources;
    public PointProvider target;
    /**
     * Target point in window coordinates; (-1, -1) means none placed yet, which makes moveTo jump
     * and dispatchDraw skip the ring.
     */
    public final Point point = new Point(-1, -1);
    public int textPosition = BELOW;
    public int dimColor = Color.argb(0xB3, 0, 0, 0);
    public int ringColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BalloonView(Context context) {
        super(context);
        // Clears the ViewGroup default that skips the view's own drawing pass.
        setWillNotDraw(false);
        textBlock = new LinearLayout(context);
        textBlock.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textBlock.addView(titleView);
        textBlock.addView(textView);
        // Full width and wrapped height to begin with; prepare later rewrites its top margin and
        // height to place it.
        addView(textBlock, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = new Button(context);
        contentView.setText(android.R.string.ok);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The button sits in the bottom end corner, away from the text block.
        buttonParams.addRule(ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(ALIGN_PARENT_END);
        addView(contentView, buttonParams);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Gives the view its sizes. */
    public static void attach(BalloonView view, BalloonResources resources) {
        view.resources = resources;
        // Stored first because prepare and dispatchDraw read resources; the margin becomes padding
        // on every side of the text block.
        int padding = (int) resources.margin;
        view.textBlock.setPadding(padding, padding, padding, padding);
    }

    /** Reads the text colour and the dim colour (background) from a style. */
    public void setStyle(int styleRes) {
        // Index 0 is textColor and index 1 background, in the order of the attribute array; each
        // keeps its current value when the style lacks it.
        TypedArray values = getContext().obtainStyledAttributes(styleRes,
                new int[]{android.R.attr.textColor, android.R.attr.background});
        dimColor = values.getColor(1, dimColor);
        ringColor = values.getColor(0, ringColor);
        values.recycle();
        // The text takes the ring's colour, so one style attribute colours both.
        titleView.setTextColor(ringColor);
        textView.setTextColor(ringColor);
    }

    public void setTarget(PointProvider target) {
        this.target = target;
        // Copied into the view's own Point, so the ring moves only on the next call, not when the
        // provider's object changes.
        Point p = target.getPoint();
        point.set(p.x, p.y);
        prepare();
    }

    /** Moves to the target; animated, the ring slides there from where it was. */
    public void moveTo(PointProvider target, boolean animate) {
        this.target = target;
        final Point to = target.getPoint();
        // With no animation, or no earlier point (x still -1), it jumps straight there through
        // setTarget.
        if (!animate || point.x < 0) {
            setTarget(target);
            return;
        }
        // The start is copied because point itself is overwritten on every frame.
        final Point from = new Point(point);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                // Linear blend: from (100, 400) to (300, 200) at f 0.5 gives (200, 300).
                point.set(from.x + Math.round((to.x - from.x) * f), from.y + Math.round((to.y - from.y) * f));
                // Every frame re-places the text and redraws, so the text follows the ring.
                prepare();
            }
        });
        animator.start();
    }

    /** ABOVE or BELOW: where the text goes against the target. */
    public void setState(int textPosition) {
        // Any value other than ABOVE is laid out as below.
        this.textPosition = textPosition;
        prepare();
    }

    public void setContentTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentText(CharSequence text) {
        textView.setText(text);
    }

    /** Places the text on the chosen side of the target and redraws. */
    public void prepare() {
        // Without resources the radius counts as 0, so the text runs right up to the point.
        float radius = resources == null ? 0 : resources.radius;
        LayoutParams params = (LayoutParams) textBlock.getLayoutParams();
        if (textPosition == ABOVE) {
            params.topMargin = 0;
            // Above: the block spans from the top down to the ring's top edge, with its content at
            // the bottom; point.y 500 and radius 80 give a height of 420, and max keeps it
            // non-negative near the top.
            params.height = Math.max(0, Math.round(point.y - radius));
            textBlock.setGravity(Gravity.BOTTOM);
        } else {
            // Below: the block starts at the ring's bottom edge, 580 for the same numbers, and
            // wraps its content.
            params.topMargin = Math.max(0, Math.round(point.y + radius));
            params.height = LayoutParams.WRAP_CONTENT;
            textBlock.setGravity(Gravity.TOP);
        }
        textBlock.setLayoutParams(params);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dim layer goes first over the whole view, then the ring, then super draws the
        // children on top.
        canvas.drawColor(dimColor);
        if (resources != null && point.x >= 0 && point.y >= 0) {
            int[] origin = new int[2];
            // point is in window coordinates, so the view's own window offset is subtracted to get
            // canvas coordinates.
            getLocationInWindow(origin);
            float x = point.x - origin[0];
            float y = point.y - origin[1];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(resources.ringWidth);
            paint.setColor(ringColor);
            canvas.drawCircle(x, y, resources.radius, paint);
        }
        super.dispatchDraw(canvas);
    }

    /** Whether the balloon has been shown and whether it stays hidden. */
    public static final class BalloonState {
        public boolean shown;
        public boolean hidden;

        public boolean isHidden() {
            return hidden;
        }
    }
}
