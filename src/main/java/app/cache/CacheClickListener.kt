/*
 * Starts a background cache job when the dialog's button is pressed. It disables the action
 * button, tints it, and swaps the icon for a progress bar. It then enqueues a one-off job that
 * carries the snapshot as JSON, or empty input when there is no snapshot. A 200 ms polling loop
 * refreshes the size label on the UI thread. The owner fragment holds one refresh executor, and
 * each click replaces the previous one.
 */
package app.cache

import android.content.DialogInterface
import android.view.View
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.map2.CacheWorkChecker
import app.map2.ViewHelper
import json.JsonDecoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import nz.co.lanmefen.topo.R
import nz.co.lanmefen.topo.cache.CacheWorker
import nz.co.lanmefen.topo.snapshot.Snapshot

class CacheClickListener(
        val owner: SnapshotMapFragment,
        val snapshot: Snapshot?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Disable action button
        owner.fab.isEnabled = false
        owner.mapStyleHelper.tintDrawables(R.color.ojs_orange_light, owner.fab.drawable)

        // Toggle spinner visibility
        ViewHelper.setVisibility(View.GONE, owner.icon)
        owner.progressBar.visibility = View.VISIBLE

        // Create work request
        val checker = owner.networkMonitor
        val inputData = if (snapshot == null) {
            CacheWorkChecker.EMPTY_INPUT
        } else {
            Data.Builder()
                    .putString("snapshot", JsonDecoder().toJson(snapshot))
                    .build()
        }
        // The job runs expedited when quota allows; otherwise it runs as ordinary work instead of
        // being rejected.
        val workRequest = OneTimeWorkRequest
                .Builder(CacheWorker::class.java)
                .setConstraints(CacheWorkChecker.CONSTRAINTS)
                .addTag("CacheWorker")
                .setInputData(inputData)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
        WorkManager
                .getInstance(checker.context)
                .enqueue(workRequest)
        // Stopping the earlier poller first keeps repeated clicks from leaving two schedulers
        // updating the label.
        owner.refreshExecutor?.let {
            it.shutdownNow()
            owner.refreshExecutor = null
        }

        owner.refreshExecutor = Executors.newSingleThreadScheduledExecutor()
        owner.refreshExecutor?.let {
            // The first update runs at once, and each later one starts 200 ms after the previous
            // one ends, until the executor is shut down.
            it.scheduleWithFixedDelay(
                    Runnable { owner.runOnUiThread(owner::updateSizeLabel) },
                    0, 200, TimeUnit.MILLISECONDS
            )
        }
    }
}
