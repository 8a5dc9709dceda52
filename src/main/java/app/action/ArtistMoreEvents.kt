package app.action

import android.content.Context
import common.DaggerHelper

/** Artist "more" menu: play the artist's songs now. */
data class ArtistPlay(val context: Context, val artistsName: String) : DaggerHelper()

/** Artist "more" menu: play the artist's songs next. */
data class ArtistPlayNext(val context: Context, val artistsName: String) : DaggerHelper()

/** Artist "more" menu: play the artist's songs shuffled. */
data class ArtistShuffle(val context: Context, val artistsName: String) : DaggerHelper()

/** Artist "more" menu: share the artist's songs. */
data class ArtistShare(val context: Context, val artistsName: String) : DaggerHelper()

/** Artist "more" menu: delete the artist's songs. */
data class ArtistDelete(val context: Context, val artistsName: String) : DaggerHelper()

/** Artist "more" menu: hide the artist's songs. */
data class ArtistOther(val context: Context, val artistsName: String) : DaggerHelper()
