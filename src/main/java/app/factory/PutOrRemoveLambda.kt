/*
 * Suspend block that writes value under key in the MutablePreferences it receives, or removes key
 * when value is null, then passes the edited preferences to PreferencesRepository.onEdit. invoke
 * builds a fresh instance through create, hands it the preferences and runs invokeSuspend at once.
 * Calling invokeSuspend before create has set preferences fails at the MutablePreferences cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.factory

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class PutOrRemoveLambda(
    private val value: Any?,
    private val key: Preferences.Key<Any>,
    private val repository: PreferencesRepository,
    it: Continuation<in PutOrRemoveLambda>
) : SuspendLambda(2, it as Continuation<Any?>), Function2<Any?, Any?, Any?> {
    /**
     * Set only by create; it holds the MutablePreferences that this run edits.
     */
    var preferences: Any? = null
        private set

    override fun invokeSuspend(result: Result<Any?>): Any {
        // A failed result is rethrown here, so nothing is written or removed.
        result.getOrThrow()
        val preferences = this.preferences as MutablePreferences
        // A null value removes the key rather than storing null.
        if (value != null)
            preferences[key] = value
        else preferences.remove(key)
        PreferencesRepository.onEdit(repository, preferences)
        return Unit
    }

    override fun create(initializer: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = PutOrRemoveLambda(value, key, repository, completion as Continuation<in PutOrRemoveLambda>)
        // Each call gets its own copy, so concurrent edits never share the preferences field.
        lambda.preferences = initializer
        return lambda as Continuation<Unit>
    }

    override fun invoke(
        initializer: Any?,
        p2: Any?
    ): Any? = (create(initializer as MutablePreferences, p2 as Continuation<*>) as PutOrRemoveLambda).invokeSuspend(
        Result.success(
            Unit
        )
    )
}
