/*
 * A single Runnable that picks one of seven actions by kind and casts target and argument to the
 * types that action needs. A wrong pairing fails with ClassCastException only when run. Kind 0
 * finishes an elevation load in the track editor, and kind 1 rewrites a track file. Kind 2 runs a
 * command and then advances a transaction executor. Kinds 3 to 5 and every other value forward
 * both objects to static helpers.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.map.callback

import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.room.TransactionExecutor
import app.map.MarkerClickHandler
import com.applovin.impl.g4
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r1_2
import com.applovin.mediation.MaxAd
import app.event.ElevationLoadResult
import nz.co.lanmefen.topo.R
import nz.co.lanmefen.topo.track.edit.TrackEditActivity
import nz.co.lanmefen.topo.track.info.TrackInfoActivity_

class DispatchRunnable2(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as TrackEditActivity).let {
                    // Marks the edit history ready and restores the static zoom-in icon, ending
                    // its busy animation, before the load result is examined.
                    it.editHistory.ready.set(true)
                    it.zoomInButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_zoom_in_black_24dp
                        )
                    )
                    it.zoomInButton.clearAnimation()
                    // dispatch on the ordinal of the load result
                    when ((argument as ElevationLoadResult).ordinal) {
                        // Ordinal 1 clears any toast and loads the elevation profile from
                        // startEle. Ordinal 3 shows the elevation-service error and undoes the
                        // last edit. Other ordinals leave the track as it is.
                        1 -> {
                            it.toaster.cancelToast()
                            it.loadElevationProfile(MarkerClickHandler(it, it.startEle))
                        }
                        3 -> {
                            it.toaster.showToast(R.string.error_elevation_service, 2)
                            it.editHistory.undo()
                        }
                        else -> Unit
                    }
                    // Elevation mode is switched off after every result, successful or not.
                    if (it.elevationMode) {
                        it.toggleElevationMode()
                    }
                }
            }
            1 -> {
                val activity = target as TrackInfoActivity_
                // The cast to a list of point lists is unchecked, so a wrong element type fails
                // only when rewriteTrack uses the elements.
                activity.trackManager.rewriteTrack(
                    activity.trackFile,
                    argument as List<List<nz.co.lanmefen.topo.track.model.LatLngEle>>
                )
            }
            2 -> {
                val command = target as Runnable
                val executor = argument as TransactionExecutor
                // The finally block makes scheduleNext run even if command throws, so the executor
                // still moves on to its next task. The exception from command still propagates.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            // Kinds 3, 4 and 5 only cast and forward their two objects to static helpers.
            3 -> {
                com.applovin.impl.adview.a_2.a(
                    (target as com.applovin.impl.adview.a_2),
                    (argument as MotionEvent)
                )
            }
            4 -> {
                g4.c((target as g4), (argument as g4.b_2))
            }
            5 -> {
                MaxFullscreenAdImpl.b_2.e(
                    (target as MaxFullscreenAdImpl.b_2),
                    (argument as MaxAd)
                )
            }
            else -> {
                // Every kind outside 0 to 5 lands here, including negative values.
                r1_2.i(
                    (target as com.applovin.impl.adview.g_2),
                    (argument as Runnable)
                )
            }
        }
    }
}
