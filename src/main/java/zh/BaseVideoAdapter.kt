package zh

import com.pelnotra.music.app.fragments.video.VideoItem
import recycler.BaseListAdapter

/** The video tabs' list: a tap plays ([Listener]); a row's menu shares, deletes or shows a video. */
abstract class BaseVideoAdapter<VH : androidx.recyclerview.widget.RecyclerView.ViewHolder> : BaseListAdapter<VideoItem, VH>() {
    /**
     * Listener adds nothing to OnItemClickListener; it names the tap-to-play contract.
     */
    interface Listener : OnItemClickListener

    /**
     * The menu callbacks stay null until the page assigns them.
     */
    var onShareClick: ((VideoItem) -> Unit)? = null
    var onDeleteClick: ((VideoItem) -> Unit)? = null
    var onInfoClick: ((VideoItem) -> Unit)? = null

    /** Set by the video page: the menu's "Play as audio" row. */
    var onPlayAsAudioClick: ((VideoItem) -> Unit)? = null
}
