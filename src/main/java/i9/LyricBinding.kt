package i9

// The lyric page layout's binding, under the name this package's callers import.
typealias LyricBinding = databinding.LyricBinding
