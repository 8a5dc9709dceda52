package i9

// The scan-music layout's binding: ScanMusicActivity and ScanMusicCallback name it two ways.
typealias ScanMusicBinding = databinding.ActivityScanMusicBinding
