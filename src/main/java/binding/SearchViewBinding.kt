package binding

// The search layout's binding, under the name this package's callers import.
typealias SearchViewBinding = app.databinding.SearchViewBinding
