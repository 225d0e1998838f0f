/*
 * Exposes a nullable flag, a duration and a ratio setting, plus a suspending reset.
 */
package app.factory

import kotlin.time.Duration

interface PreferenceValues {
    val flag: Boolean?

    val duration: Duration?

    val ratio: Double?

    suspend fun reset()
}
