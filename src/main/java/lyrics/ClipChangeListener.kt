package lyrics

/** The clipboard listener of the lyric screens under the name the lyrics finder uses. */
typealias ClipChangeListener = searchlyric.ClipChangedListener
