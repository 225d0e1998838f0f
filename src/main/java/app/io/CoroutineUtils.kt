/*
 * Static helpers that read bounded numeric system properties, check or cancel the Job in a
 * coroutine context, and measure planar distance. The int reader delegates to the long reader. The
 * long reader falls back to the default when the property is absent or unreadable, and fails on
 * malformed or out-of-range text.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.io

import com.google.android.gms.internal.stats.zze
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.CancellationException

class CoroutineUtils : zze {
    companion object {

        @JvmField
        var instance: CoroutineUtils? = null

        @JvmStatic
        fun getLongProperty(default: Long, min: Long, max: Long, name: String): Long {
            // A SecurityException counts as an absent property, so both return default. The
            // default itself is never checked against min..max.
            val str = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            } ?: return default
            // Text that isn't a number, or a value outside min..max, raises IllegalStateException
            // through error. For example, "0" with min 1 fails.
            val value = str.toLongOrNull() ?: error(
                "System property '$name' has unrecognized value '$str'"
            )
            if (value !in min..max) {
                error(
                    "System property '$name' should be in range $min..$max, but is '$value'"
                )
            } else {
                return value
            }
        }

        @JvmStatic
        fun getIntProperty(defaultValue: Int, mask: Int, name: String): Int {
            return getLongProperty(
                defaultValue.toLong(),
                1L,
                if ((mask and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L,
                name
            ).toInt()
        }

        @JvmStatic
        fun ensureActive(coroutineContext: CoroutineContext) {
            val job = coroutineContext[Job.Key]
            // A context without a Job never throws here. Only an inactive Job does, and it throws
            // its own cancellation exception.
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
        }

        @JvmStatic
        fun cancelJob(coroutineContext: CoroutineContext, cause: CancellationException) {
            val job = coroutineContext[Job.Key]
            // Does nothing when the context carries no Job.
            job?.cancel(cause)
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // Euclidean distance computed in double through hypot. For example, (0,0) to (3,4)
            // gives 5.
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }
    }
}
