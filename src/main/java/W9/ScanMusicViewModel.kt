package W9

// The scan-music screen's view model: ScanMusicActivity and ScanButtonClickListener name it here.
typealias ScanMusicViewModel = app.ui.scan.ScanMusicViewModel
