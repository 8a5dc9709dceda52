package retrodb

import androidx.room.RoomDatabase

/** The two callbacks the older database's builder registers; nothing in the code says they do more than Room's defaults. */
object RetroCallbacks {
    /**
     * Two separate instances; overriding nothing, they keep Room's empty default hooks.
     */
    val first = object : RoomDatabase.Callback() {}
    val second = object : RoomDatabase.Callback() {}
}
