package r9

/** A loading state the main screen's collector reads (kind 1 of `H9.MainActivityCollector`); no code emits it yet. */
sealed interface LyricState

/**
 * isLoading is the whole state: true while loading, false otherwise.
 */
data class LoadingState(val isLoading: Boolean) : LyricState
