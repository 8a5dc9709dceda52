package player

import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData

/** What the player sheet is asked to show: QUEUE opens it on its queue page. */
enum class PlayerSheetEvent(val page: MusicPageData) {
    /**
     * Each event carries the page the sheet opens on.
     */
    QUEUE(MusicPageData.Queue)
}
