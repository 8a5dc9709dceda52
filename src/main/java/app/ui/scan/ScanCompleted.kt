package app.ui.scan

import app.data.SongData

/**
 * Result of a finished song scan.
 */
data class ScanCompleted(val songs: List<SongData>)
