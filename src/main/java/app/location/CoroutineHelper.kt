/*
 * Helpers for consuming flows. One collects through a wrapper so that upstream failures can be
 * returned instead of thrown, one wraps a flow in DistinctFlowImpl with the default selector and
 * equivalence unless it already has them, and one takes the first emitted element. The object also
 * serves as a ListenerOperation that passes registration straight to the location client.
 */
package app.location

import android.os.RemoteException
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.location.zzdz
import com.google.android.gms.tasks.TaskCompletionSource
import coroutines.Job
import flow.CollectorWrapper
import flow.DistinctDefaults
import flow.DistinctFlowImpl
import flow.Flow
import flow.FlowCollector
import flow.StateFlow
import flow.ValueCollector
import flowinternal.AbortFlowException
import flowinternal.NullSymbols
import java.io.Serializable
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

object CoroutineHelper : ListenerOperation {
    // Returns an exception thrown upstream; exceptions thrown by the downstream collector are rethrown.
    @JvmStatic
    suspend fun <T> awaitFirstOrThrow(flow: Flow<T>, collector: FlowCollector<T>): Serializable? {
        // Handed to CollectorWrapper. The catch block compares the caught exception with whatever
        // this holds to tell downstream failures from upstream ones.
        val fromDownstream = Ref.ObjectRef<Throwable?>()
        try {
            flow.collect(CollectorWrapper(collector, fromDownstream))
            // Normal completion returns null, meaning there was no upstream exception.
            return null
        } catch (e: Throwable) {
            val ex = fromDownstream.element
            when {
                ex == e -> throw e
                else -> {
                    val job = coroutineContext[Job.Key]
                    // An exception equal to the Job's own cancellation exception is rethrown
                    // instead of returned, so cancellation still propagates.
                    if (job != null && job.isCancelled && job.getCancellationException() == e) throw e
                    // When nothing was recorded downstream, e came from upstream and is returned
                    // to the caller instead of thrown.
                    if (ex == null) return e
                    // When both sides failed, an upstream CancellationException becomes suppressed
                    // under the downstream exception, which is thrown. Any other upstream
                    // exception is thrown and carries the downstream one as suppressed.
                    when (e) {
                        is CancellationException -> {
                            ex.addSuppressed(e)
                            throw ex
                        }
                        else -> {
                            e.addSuppressed(ex)
                            throw e
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun <T> wrapFlow(flow: Flow<T>): Flow<T> {
        // A StateFlow is returned unchanged and never wrapped.
        if (flow is StateFlow<*>) return flow
        val keySelector = DistinctDefaults.keySelector
        val areEquivalent = DistinctDefaults.areEquivalent
        // The flow is wrapped again unless it is already a DistinctFlowImpl holding these exact
        // default instances, compared by reference. Repeated calls therefore don't stack wrappers.
        return if (flow !is DistinctFlowImpl<*> || flow.keySelector !== keySelector || flow.areEquivalent !== areEquivalent) DistinctFlowImpl(flow, keySelector, areEquivalent) else flow
    }

    @JvmStatic
    suspend fun <T> firstElement(flow: Flow<T>): Any? {
        // NullSymbols.NULL means nothing has been collected yet, which separates a real null
        // element from an empty flow.
        val result = Ref.ObjectRef<Any?>().apply { this.element = NullSymbols.NULL }
        val collector = ValueCollector<T>(result)
        try {
            flow.collect(collector)
        } catch (e: AbortFlowException) {
            // Only an abort owned by this collector is swallowed as early completion. An abort
            // from any other collector propagates.
            if (e.owner !== collector) throw e
        }
        // If the marker is still in place, the flow emitted nothing and NoSuchElementException is
        // thrown.
        return if (result.element === NullSymbols.NULL) throw NoSuchElementException("Expected at least one element") else result.element
    }

    @Throws(RemoteException::class)
    override fun registerListener(
        client: zzdz,
        key: ListenerHolder.ListenerKey<*>,
        flag: Boolean,
        taskCompletionSource: TaskCompletionSource<Void>
    ) {
        // Passes all four arguments unchanged to the client, and a RemoteException from it
        // propagates to the caller.
        client.zzv(key, flag, taskCompletionSource)
    }
}
