package app.action

import android.content.Context
import com.facebook.appevents.e_2

/** Album "more" menu: play the album now. */
data class AlbumPlay(val context: Context, val albumName: String) : e_2()

/** Album "more" menu: play the album's songs next. */
data class AlbumPlayNext(val context: Context, val albumName: String) : e_2()

/** Album "more" menu: play the album shuffled. */
data class AlbumShuffle(val context: Context, val albumName: String) : e_2()

/** Album "more" menu: add the album's songs to the queue. */
data class AlbumAddToQueue(val context: Context, val albumName: String) : e_2()

/** Album "more" menu: share the album's songs. */
data class AlbumShare(val context: Context, val albumName: String) : e_2()

/** Album "more" menu: delete the album's songs. */
data class AlbumDelete(val context: Context, val albumName: String) : e_2()

/** Album "more" menu: hide the album's songs. */
data class AlbumOther(val context: Context, val albumName: String) : e_2()
