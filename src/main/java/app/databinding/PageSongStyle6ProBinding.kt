package app.databinding

// The style-6 song page layout's binding, under the name this package's callers import.
typealias PageSongStyle6ProBinding = databinding.FragmentPageSongStyle6ProBinding
