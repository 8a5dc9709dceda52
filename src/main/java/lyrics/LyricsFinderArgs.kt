package lyrics

import android.os.Bundle

/** The lyrics finder's arguments (safe-args' form): the song's title, artist and id. */
data class LyricsFinderArgs(val songName: String, val artistName: String, val song: Long) {
    /**
     * Missing strings become empty and a missing id becomes 0, so an empty Bundle never throws
     * here.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            LyricsFinderArgs(bundle.getString("songName").orEmpty(), bundle.getString("artistName").orEmpty(), bundle.getLong("song"))
    }
}
