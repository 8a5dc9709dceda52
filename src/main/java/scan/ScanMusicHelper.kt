package scan

// FactoryProvider slot 36 builds the select-from-scanned-songs view model under this name.
typealias ScanMusicHelper = app.ui.scan.SelectSongsViewModel
