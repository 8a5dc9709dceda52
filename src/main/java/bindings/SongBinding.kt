package bindings

// The select-hidden-songs layout's binding: ActionLambda casts that screen's binding to this name.
typealias SongBinding = databinding.SelectHiddenSongBinding
