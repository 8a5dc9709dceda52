package binding

// The main screen layout's binding: IndexedLambda reaches its page pager under this name.
typealias MusicData = app.databinding.MainActivityBinding
