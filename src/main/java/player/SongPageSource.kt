package player

/** The screen a song page ViewModel serves (PageSongViewModel.setSource). */
enum class SongPageSource { DRIVER_MODE }
