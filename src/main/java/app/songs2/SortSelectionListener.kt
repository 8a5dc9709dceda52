/*
 * Two-argument callback whose kind selects the action. Kinds 0 and 1 dismiss the sort dialog held
 * in ref if it is set, log p0 to Analytics and send the pair to the songs or videos view model.
 * Any other kind writes p1 into the array ref at the index held in owner and advances that index.
 */
package app.songs2

import analytics.Analytics
import app.videos2.VideoSortChangedEvent
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.activity.main.video.PageVideos
import com.pelnotra.music.app.ui.dialog.SongSortDialog
import com.pelnotra.music.app.ui.dialog.VideoSortDialog
import java.io.Serializable
import kotlin.jvm.internal.Ref

class SortSelectionListener(
    val kind: Int,
    val ref: Serializable,
    val owner: Any
) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?) {
        when (kind) {
            0 -> {
                ref as Ref.ObjectRef<SongSortDialog>
                owner as PageSongs
                p0 as SortType
                p1 as SortType
                ref.element?.dismiss()
                Analytics.logSort(p0)
                owner.viewModel().handleEvent(SortChangedEvent(p0, p1))
            }
            1 -> {
                ref as Ref.ObjectRef<VideoSortDialog>
                owner as PageVideos
                p0 as SortType
                p1 as SortType
                ref.element?.dismiss()
                Analytics.logSort(p0)
                owner.viewModel().onEvent(VideoSortChangedEvent(p0, p1))
            }
            else -> {
                ref as Array<Any?>
                owner as Ref.IntRef
                // Example: with owner.element at 0, p1 is stored at ref[0] and element becomes 1;
                // once element reaches the array size, the write throws
                // ArrayIndexOutOfBoundsException.
                ref[owner.element++] = p1
            }
        }
    }
}
