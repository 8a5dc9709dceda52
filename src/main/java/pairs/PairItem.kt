package pairs

/** One side of a pair that `app.genre.bridge.PairDispatchHandler` hands to its host. */
interface PairItem
