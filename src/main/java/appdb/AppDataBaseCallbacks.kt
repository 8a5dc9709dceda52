package appdb

import androidx.room.RoomDatabase

/** The callback the app database's builder registers; nothing in the code says it does more than Room's defaults. */
object AppDataBaseCallbacks {
    /**
     * An empty Callback, so onCreate and onOpen keep Room's no-op defaults.
     */
    val callback = object : RoomDatabase.Callback() {}
}
