package bindings

// The driver-mode layout's binding, under the name this package's callers import.
typealias DriverModeBinding = databinding.DriverModeBinding
