package playback

/** The style-6 page's visualizer state, as SongStyleCollector's second mode reads it; nothing in the program emits one. */
abstract class LyricState

/** Visualizer levels to draw. */
class DataState(@JvmField val data: List<Float>) : LyricState()
