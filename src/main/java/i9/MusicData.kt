package i9

/** The main screen's frame (content, banner and the mini player's sheet), as the main screen's collector names it. */
typealias MusicData = databinding.ActivityBaseBinding
