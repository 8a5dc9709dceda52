package i9

// The select-scanned-songs layout's binding: the activity and SelectSongsCallback name it two ways.
typealias SelectScanedSongsBinding = databinding.ActivitySelectFromScanedSongsBinding
