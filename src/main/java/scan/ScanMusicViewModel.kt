package scan

// FactoryProvider slot 33 builds the scan-music view model under this name.
typealias ScanMusicViewModel = app.ui.scan.ScanMusicViewModel
