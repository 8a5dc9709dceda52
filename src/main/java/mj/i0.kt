package mj

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The app's own dispatcher holder the ad pools name: [c] is the IO dispatcher. */
object i0 {
    /**
     * Dispatchers.IO suits blocking calls, and work sent here never runs on the main thread.
     */
    val c: CoroutineDispatcher = Dispatchers.IO
}
