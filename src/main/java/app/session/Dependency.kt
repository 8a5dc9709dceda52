/*
 * Pairs a CountDownLatch with an optional, reassignable Subscriber.
 */
package app.session

import subscriber.Subscriber
import java.util.concurrent.CountDownLatch

data class Dependency(
    val latch: CountDownLatch,
    var subscriber: Subscriber? = null
)
