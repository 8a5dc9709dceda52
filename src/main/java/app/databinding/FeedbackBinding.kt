package app.databinding

// The feedback layout's binding, under the name this package's callers import.
typealias FeedbackBinding = databinding.FeedbackBinding
