/*
 * Gathers static helpers: the coroutine builders async and launch, a withContext that picks one of
 * three paths by how the merged context differs from the caller's, null and negativity argument
 * checks, and primitive-to-wrapper class mapping. async and launch merge contexts through
 * j2.w_2.b, build a coroutine object, start it with k0 and return it. The object also acts as a
 * Play services Task continuation.
 */
package app.tasks

import com.google.android.gms.internal.common.zzd
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import j2.C_2
import j2.E0_2
import j2.E_2
import j2.J_2
import j2.M_2
import j2.q0
import j2.r0_2
import j2.z0_2
import o2.D_2
import kotlin.coroutines.Continuation as KContinuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object TaskBridge : zzd, Continuation<Any?, Any?> {

    @JvmStatic
    fun <T> async(
        context: o2.f_2,
        block: suspend C_2.() -> T
    ): J_2<T> {
        // The caller's context is merged with an empty context, and the coroutine is started with
        // E_2.DEFAULT and true.
        val newContext = j2.w_2.b(context, EmptyCoroutineContext)
        val coroutine = J_2<T>(newContext, true)
        coroutine.k0(E_2.DEFAULT, coroutine, block)
        return coroutine
    }

    @JvmStatic
    fun requireNonNullEntry(key: Any?, value: Any?) {
        // The key is checked first, so an entry with both parts null reports the key: null key in
        // entry: null=null.
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        }
        if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    @JvmStatic
    fun requireNonNegative(value: Int, name: String) {
        // Zero passes, while value -1 with name count throws count cannot be negative but was: -1.
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
    }

    @JvmStatic
    fun launch(
        scope: C_2,
        context: CoroutineContext = EmptyCoroutineContext,
        start: E_2 = E_2.DEFAULT,
        block: suspend C_2.() -> Unit
    ): z0_2 {
        val newContext = j2.w_2.b(scope, context)
        // Only LAZY gets r0_2, which is given block when it is built; every other start mode gets
        // z0_2, and k0 receives start and block either way.
        val coroutine = if (start == E_2.LAZY) r0_2(newContext, block)
            else z0_2(newContext, true)
        coroutine.k0(start, coroutine, block)
        return coroutine
    }

    @JvmStatic
    fun <T> withContext(
        context: CoroutineContext,
        block: suspend C_2.() -> T,
        it: KContinuation<T>
    ): Any? {
        val oldContext = it.context
        // Combine the caller's context with the new one
        val newContext = if (!context.fold(false, j2.x_2.a))
            oldContext + context
        else j2.w_2.a(oldContext, context, false)
        Q.b_2.c(newContext)
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine = o2.x_2(it, newContext)
            return p2.b_2.a(coroutine, coroutine, block)
        }
        // FAST PATH #2 -- the new dispatcher is the same as the old one (something else changed)
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = E0_2(it, newContext)
            val coroutineContext = coroutine.c
            // The state from D_2.c is restored in finally, so it is put back whether block
            // returns, suspends or throws.
            val threadState = D_2.c(coroutineContext, null)
            try {
                return p2.b_2.a(coroutine, coroutine, block)
            } finally {
                D_2.a(coroutineContext, threadState)
            }
        }
        // SLOW PATH -- use new dispatcher
        val coroutine = M_2(it, newContext)
        p2.a_2.a(block, coroutine, coroutine)
        // Suspend unless the coroutine has already completed
        do {
            val updater = M_2.e
            val decision = updater.get(coroutine)
            // Decision 0 means undecided, and the loop swaps it to 1 to suspend. Decision 2 means
            // block already finished, so its state is unwrapped, a j2.r_2 state rethrows its field
            // a, and any other state is returned. Any other nonzero value throws.
            if (decision != 0) {
                if (decision != 2) {
                    throw IllegalStateException("Already suspended")
                }
                val state = q0.a(coroutine.K())
                if (state is j2.r_2) {
                    throw state.a
                }
                return state
            }
        } while (!updater.compareAndSet(coroutine, 0, 1))
        return COROUTINE_SUSPENDED
    }

    @JvmStatic
    fun boxedClass(type: Class<*>): Class<*> {
        // Maps each of the eight primitive classes and void to its wrapper; for example int
        // becomes Integer, and String is returned unchanged.
        if (type == Int::class.javaPrimitiveType) {
            return Int::class.javaObjectType
        }
        if (type == Float::class.javaPrimitiveType) {
            return Float::class.javaObjectType
        }
        if (type == Byte::class.javaPrimitiveType) {
            return Byte::class.javaObjectType
        }
        if (type == Double::class.javaPrimitiveType) {
            return Double::class.javaObjectType
        }
        if (type == Long::class.javaPrimitiveType) {
            return Long::class.javaObjectType
        }
        if (type == Char::class.javaPrimitiveType) {
            return Char::class.javaObjectType
        }
        if (type == Boolean::class.javaPrimitiveType) {
            return Boolean::class.javaObjectType
        }
        if (type == Short::class.javaPrimitiveType) {
            return Short::class.javaObjectType
        }
        return if (type == Void.TYPE) Void::class.java else type
    }

    /**
     * Ignores the task and its outcome, so any task continued with TaskBridge yields null.
     */
    override fun then(task: Task<Any?>): Any? {
        // Reads the location client key; the value is not used
        zzbi.j
        return null
    }
}
