/*
 * A Runnable that picks one of four actions by kind and casts target and argument to what each
 * action expects. Kind 0 fetches elevations for a single point list and posts the result back to
 * the editor's UI thread as DispatchRunnable2 kind 0, which finishes the update. Kind 1 cancels
 * work by its id, and the remaining kinds forward to static helpers.
 */
package app.map.callback

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.sdk.AppLovinSdk
import java.util.Collections
import java.util.UUID
import nz.co.lanmefen.topo.track.edit.TrackEditActivity

class SwitchRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as TrackEditActivity).let {
                    // The point list is wrapped as a one-element list because fetchElevations
                    // takes a list of segments. The result reaches the views only through
                    // runOnUiThread.
                    val elevationLoadResult = it.trackingHelper.fetchElevations(Collections.singletonList(argument as List<nz.co.lanmefen.topo.track.model.LatLngEle>))
                    it.runOnUiThread(
                        DispatchRunnable2(0, it, elevationLoadResult)
                    )
                }
            }
            1 -> {
                val id = (argument as UUID).toString()
                // Builds the cancellation runnable for that work id and runs it at once on the
                // current thread.
                CancelWorkRunnable.forId(UUID.fromString(id), target as WorkManagerImpl).run()
            }
            // Kind 2 goes to one static helper, and every other unmatched kind, including
            // negatives, goes to the last one.
            2 -> com.applovin.impl.sdk.k_2.m(
                (target as com.applovin.impl.sdk.k_2),
                (argument as AppLovinSdk.SdkInitializationListener)
            )
            else -> com.applovin.impl.sdk.nativeAd.b_2.e(
                (target as com.applovin.impl.sdk.nativeAd.b_2),
                (argument as AppLovinNativeAdImpl)
            )
        }
    }
}
