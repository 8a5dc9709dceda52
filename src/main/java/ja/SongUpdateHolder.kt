package ja

/** The select screens read the handed-over songs under this name. */
typealias SongUpdateHolder = app.state.SongUpdateHolder
