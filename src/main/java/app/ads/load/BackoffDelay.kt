/*
 * Suspends a coroutine for a backoff that doubles as the shared remaining-attempt counter drops.
 */
package app.ads.load

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow

class BackoffDelay(
    private val attempt: Int,
    private val attemptsRef: Ref.IntRef
) {
    // Exponential backoff: waits 2^(used attempts) seconds.
    suspend fun run() {
        delay(
            TimeUnit.SECONDS.toMillis(
                2.0.pow(min(this.attempt, this.attempt - this.attemptsRef.element)).toLong()
            )
        )
    }
}
