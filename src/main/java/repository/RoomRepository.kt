package repository

/** The older app's Room repository: the program's reader of that database. */
typealias RoomRepository = com.pelnotra.music.app.data.old_data_base.RetroDatabaseRepository
