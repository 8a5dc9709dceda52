package app.tasks

import adcore.AdPool
import com.fenvano.ads.native_full.NativeFullscreenConfig

/** The native pools (and their screen configs) the full-screen native ad screens look up by their "POOL_NAME" extra. */
object MultipleAdPoolRegistry {
    /**
     * Keyed by pool name; putting a name again replaces the earlier pool or config.
     */
    val pools = mutableMapOf<String, AdPool>()
    val poolConfigs = mutableMapOf<String, NativeFullscreenConfig>()
}

/** NativeFullscreen2Activity's collector names the same registry so. */
typealias AdPoolRegistry = MultipleAdPoolRegistry
