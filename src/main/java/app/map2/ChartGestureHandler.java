package app.map2;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * A reusable handler for managing chart gestures (touch, scale, translate) that suppresses or
 * enables highlights based on user input.
 */
public abstract class ChartGestureHandler implements OnChartGestureListener {
    /**
     * gestureActive is true from the start callback until the end callback.
     */
    public boolean gestureActive;
    public boolean translating;

    /** Must return the LineChart instance. */
    public abstract LineChart getChart();

    /**
     * Must return the primary LineDataSet instance. This is needed to enable highlighting after a
     * gesture ends.
     */
    public abstract LineDataSet getDataSet();

    /** Defines how highlighting should be applied to a chart entry. */
    public abstract void highlightEntry(Entry entry);

    // --- OnChartGestureListener Implementations ---
    @Override
    public final void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Each gesture starts untranslated. A drag later sets translating, which suppresses
        // long-press highlighting.
        translating = false;
        gestureActive = true;
    }

    @Override
    public final void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        translating = false;
        gestureActive = false;
        // Re-enable highlighting once the gesture has ended
        getDataSet().setHighlightEnabled(true);
    }

    @Override
    public final void onChartLongPressed(MotionEvent me) {
        // Highlights only if the current gesture hasn't dragged. A press off every entry does
        // nothing.
        if (!translating) {
            LineChart chart = getChart();
            Entry entry = chart.getEntryByTouchPoint(me.getX(), me.getY());
            if (entry != null) {
                highlightEntry(entry);
            }
        }
    }

    @Override
    public final void onChartTranslate(MotionEvent me, float dX, float dY) {
        // Set on every translate callback and cleared only at gesture start or end.
        translating = true;
    }

    /**
     * The remaining gestures need no handling. These are final, so subclasses can't override them.
     */
    @Override
    public final void onChartDoubleTapped(MotionEvent me) {}

    @Override
    public final void onChartSingleTapped(MotionEvent me) {}

    @Override
    public final void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {}

    @Override
    public final void onChartScale(MotionEvent me, float scaleX, float scaleY) {}
}
