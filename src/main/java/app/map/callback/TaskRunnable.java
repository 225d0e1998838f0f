/*
 * Runnable carrying three arguments and a kind that selects the work. Kind 0 puts line data into
 * the track editor's elevation chart, redraws it, then notifies an optional completion listener;
 * kind 1 wraps a runnable and callback in an ExecutorTask and submits it to the executor's pool;
 * the other kinds pass their arguments to SDK helpers.
 */
package app.map.callback;

import app.util2.ExecutorTask;
import app.util2.TaskExecutor;
import app.util2.TaskHolder;

import android.content.Context;

import com.applovin.impl.g4;
import com.applovin.impl.l2_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.github.mikephil.charting.data.LineData;

import java.util.Map;
import java.util.concurrent.Executor;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first, second, third;
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TrackEditActivity activity = (TrackEditActivity) first;
                activity.elevationChart.setData((LineData) second);
                activity.elevationChart.invalidate();
                TrackEditActivity.CompletionListener listener = (TrackEditActivity.CompletionListener) third;
                // third may be null when nothing waits for the chart; otherwise the listener runs
                // after invalidate, once the chart holds the new data.
                if (listener != null) {
                    listener.onComplete();
                }
                break;
            }
            case 1:
                TaskExecutor te = (TaskExecutor) first;
                TaskHolder.Callback cb = (TaskHolder.Callback) third;
                Runnable r = (Runnable) second;
                ExecutorTask task = new ExecutorTask(0, r, cb);
                // The task is handed to the pool, so run() returns without waiting for it.
                te.pool.execute(task);
                break;
            case 2:
                g4.a((g4)first,  (Executor) second, (g4.b_2)third);
                break;
            case 3: {
                AppLovinAd ad = (AppLovinAd) second;
                l2_2.O((AppLovinAdRewardListener) first, ad, (Map) third);
                break;
            }
            // Every kind above 3 or below 0 ends here.
            default: {
                com.applovin.impl.sdk.m_2 impl = (com.applovin.impl.sdk.m_2) first;
                com.applovin.impl.sdk.ad.b_2 ad = (com.applovin.impl.sdk.ad.b_2) second;
                Context context = (Context) third;
                com.applovin.impl.sdk.m_2.b(impl, ad, context);
                break;
            }
        }
    }
}
