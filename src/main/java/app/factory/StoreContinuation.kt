/*
 * Continuation that, when resumed, stores the result, sets the sign bit of label and calls
 * repository.putOrRemove with a null value and key, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.factory

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StoreContinuation<T>(val repository: PreferencesRepository, it: ContinuationImpl) :
    ContinuationImpl(it) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the top bit and leaves the low bits of label unchanged.
        this.label = this.label or Int.MIN_VALUE
        // Reads the repository's flag key; the value is not used
        PreferencesRepository.flagKey
        return repository.putOrRemove(null, null, this)
    }
}
