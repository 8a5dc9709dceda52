package app.bindings

// The songs page layout's binding, under the name this package's callers import.
typealias PageSongsBinding = databinding.PageSongsBinding
