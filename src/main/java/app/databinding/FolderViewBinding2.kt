package app.databinding

// The folders page layout's binding, under the name this package's callers import.
typealias FolderViewBinding2 = databinding.FolderViewBinding2
