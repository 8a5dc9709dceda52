package yf

// The video and folder tabs share this layout; VideoTabFragment imports it from this package.
typealias FragmentVideoTabBinding = databinding.FragmentVideoTabBinding
