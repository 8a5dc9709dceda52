package W9

// The select-from-scanned-songs screen's view model, under the name SelectFromScanedSongsActivity uses.
typealias SelectScanedSongsViewModel = app.ui.scan.SelectSongsViewModel
