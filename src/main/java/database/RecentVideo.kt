package database

/** A recently watched video: a row of the older database's VideoEntity table (`lastPlayed` is `lastUpdatedAt`). */
typealias RecentVideo = com.pelnotra.music.app.data.old_data_base.VideoEntity
