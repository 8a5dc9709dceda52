package holder

/** The genre screen hands its songs over under this name. */
typealias SongUpdateHolder = app.state.SongUpdateHolder
