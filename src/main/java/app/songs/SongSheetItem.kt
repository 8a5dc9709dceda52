package app.songs

import com.pelnotra.music.app.model.BottomSheetMenuItem

/** One row of a song menu; [divider] draws a line under it. */
data class SongSheetItem(val item: BottomSheetMenuItem, val divider: Boolean)
