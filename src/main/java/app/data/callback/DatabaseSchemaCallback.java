/*
 * Describes to Room how to create, drop, open and check the schema of one of two databases; which
 * one depends on the generated database object passed to the constructor. The variant field is
 * fixed there and steers each switch: 0 picks the eight tables of AppDataBase_Impl, and any other
 * value picks the six tables of RetroDatabase_Impl. Method a writes the tables plus an identity
 * row, b drops the tables, g reads every table back from the live connection and compares it with
 * a description built in code, and d passes the connection to the database's invalidation tracker.
 * The SQL in a and the descriptions in g must change together, because g reports the first table
 * whose live shape differs.
 */
package app.data.callback;

import F4.GenresMoreDialogViewModel;

import T6.ViewFinder;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;

import b2.DurationItem;

import com.pelnotra.music.app.data.data_base.AppDataBase_Impl;
import com.pelnotra.music.app.data.old_data_base.RetroDatabase_Impl;

import g9.DaggerHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import r9.StringUtils;

/**
 * Each instance serves exactly one database for its whole life. The two constructors are the only
 * place where variant and database are set, and both are final, so the pairing never changes
 * later.
 */
public final class DatabaseSchemaCallback extends RoomOpenDelegate {
    /**
     * 0 when built from AppDataBase_Impl and 1 when built from RetroDatabase_Impl. The switches
     * test only for 0 and send every other value to the default branch, so 1 always takes the
     * default (legacy) path.
     */
    public final int variant;
    /**
     * Kept as the general RoomDatabase type and cast back to its concrete class in d. That cast
     * cannot mismatch, because the same constructor that stores this object also sets variant.
     */
    public final RoomDatabase database;

    /**
     * Sets up the current app schema (variant 0).
     */
    public DatabaseSchemaCallback(AppDataBase_Impl database) {
        // The number is the schema version given to RoomOpenDelegate. The first string is the same
        // identity hash that a writes into room_master_table for this variant. If the schema
        // changes, update both copies together.
        super(2,"66a259b1072e1b93daf899dee6d91550","86bfea09fd55343cf266dbe31894cab0");
        variant = 0;
        this.database = database;
    }

    /**
     * Sets up the older schema (variant 1). It has its own version number and hash pair, and its
     * own table set in a, b and g.
     */
    public DatabaseSchemaCallback(RetroDatabase_Impl database) {
        super(25,"da1f17847ca27cd606f5d4c294ce1c55","b430e0832a4661d02100405e4c0ab0d8");
        variant = 1;
        this.database = database;
    }

    // Empty hooks that are never called.
    private final void skipOnCreate(f2.DbConnection connection) {}

    private final void skipOnPostMigrate(f2.DbConnection connection) {}

    private final void skipLegacyOnCreate(f2.DbConnection connection) {}

    private final void skipLegacyOnPostMigrate(f2.DbConnection connection) {}

    /**
     * Takes the same call on both branches, so the variant makes no difference here. The switch
     * only keeps the same shape as the other methods.
     */
    @Override
    public final void f(f2.DbConnection connection) {
        switch (variant) {
            case 0:
                androidx.room.util.a_2.a(connection);
                return;
            default:
                androidx.room.util.a_2.a(connection);
                return;
        }
    }

    /**
     * Checks that every table on the connection matches the expected layout. It returns a result
     * whose flag is true with a null message when all tables match. Otherwise the flag is false
     * and the message names the table and entity class and prints the Expected and Found
     * descriptions. Tables are checked in a fixed order and the method returns at the first
     * mismatch, so only one bad table is reported even if several differ.
     */
    @Override
    public final GenresMoreDialogViewModel g(f2.DbConnection connection) {
        // Case 0 checks the eight current tables created by a's case 0. The default branch checks
        // the six legacy tables.
        switch (variant) {
            case 0:
                // Each map's initial capacity equals that table's column count: here two puts plus
                // the column given to putAndCreateSet make three. The capacity only sizes the map;
                // correctness does not depend on it.
                HashMap playlistColumns = new HashMap(3);
                // The column descriptions mirror the CREATE statements in a. The first argument is
                // 1 only for the PRIMARY KEY column (playlistId here) and 0 for the rest. The type
                // string matches the SQL type, and the last argument is true exactly where the SQL
                // says NOT NULL.
                playlistColumns.put("playlistId", new b2.SizedItem(1, 1, "playlistId", "TEXT", null, true));
                playlistColumns.put("playlistName", new b2.SizedItem(0, 1, "playlistName", "TEXT", null, true));
                // The last column of every table goes through putAndCreateSet instead of a plain
                // put. The set it returns fills the third slot of the expected description, and
                // the fourth slot is an index set, empty for every table except SongEntity.
                HashSet playlistForeignKeys = StringUtils.putAndCreateSet(playlistColumns, "timeCreated", new b2.SizedItem(0, 1, "timeCreated", "INTEGER", null, true), 0);
                HashSet playlistIndices = new HashSet(0);
                b2.ConfigReader playlistExpected = new b2.ConfigReader("playlist_table", playlistColumns, playlistForeignKeys, playlistIndices);
                // Builds the live description of the table from the open connection, under the
                // same name as the expected one. The equals comparison below decides whether the
                // schema is valid.
                b2.ConfigReader playlistFound = DaggerHelper.readTableInfo(connection, "playlist_table");
                // Any difference in column name, type, nullability, primary-key position, default
                // or index makes this unequal. Adding a column in a without adding it here, or the
                // reverse, fails validation.
                if (!playlistExpected.equals(playlistFound)) {
                    // The message text is assembled as: table name, entity class in parentheses,
                    // then "Expected:" and "Found:" sections holding both descriptions. This lets
                    // a failure log show the two layouts side by side.
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("playlist_table(com.pelnotra.music.app.data.data_base.entities.PlaylistEntity).\n Expected:\n", playlistExpected, "\n Found:\n", playlistFound), 2);
                }
                // song_in_playlist_table has six columns. itemId is the single primary key and is
                // declared AUTOINCREMENT in a. Nothing here records the autoincrement, so the
                // comparison covers only the flags passed to each column.
                HashMap songInPlaylistColumns = new HashMap(6);
                songInPlaylistColumns.put("itemId", new b2.SizedItem(1, 1, "itemId", "INTEGER", null, true));
                songInPlaylistColumns.put("playlistId", new b2.SizedItem(0, 1, "playlistId", "TEXT", null, true));
                songInPlaylistColumns.put("songId", new b2.SizedItem(0, 1, "songId", "INTEGER", null, true));
                songInPlaylistColumns.put("songPath", new b2.SizedItem(0, 1, "songPath", "TEXT", null, true));
                songInPlaylistColumns.put("duration", new b2.SizedItem(0, 1, "duration", "INTEGER", null, true));
                HashSet songInPlaylistForeignKeys = StringUtils.putAndCreateSet(songInPlaylistColumns, "title", new b2.SizedItem(0, 1, "title", "TEXT", null, true), 0);
                HashSet songInPlaylistIndices = new HashSet(0);
                b2.ConfigReader songInPlaylistExpected = new b2.ConfigReader("song_in_playlist_table", songInPlaylistColumns, songInPlaylistForeignKeys, songInPlaylistIndices);
                b2.ConfigReader songInPlaylistFound = DaggerHelper.readTableInfo(connection, "song_in_playlist_table");
                if (!songInPlaylistExpected.equals(songInPlaylistFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("song_in_playlist_table(com.pelnotra.music.app.data.data_base.entities.SongInPlaylistEntity).\n Expected:\n", songInPlaylistExpected, "\n Found:\n", songInPlaylistFound), 2);
                }
                // favorite_songs_table, hided_songs_table and lyrics_table all share a songId
                // INTEGER primary key plus songPath. They differ only in their third column, so an
                // edit to one block does not carry over to the others.
                HashMap favoriteColumns = new HashMap(3);
                favoriteColumns.put("songId", new b2.SizedItem(1, 1, "songId", "INTEGER", null, true));
                favoriteColumns.put("songPath", new b2.SizedItem(0, 1, "songPath", "TEXT", null, true));
                HashSet favoriteForeignKeys = StringUtils.putAndCreateSet(favoriteColumns, "timeAdded", new b2.SizedItem(0, 1, "timeAdded", "INTEGER", null, true), 0);
                HashSet favoriteIndices = new HashSet(0);
                b2.ConfigReader favoriteExpected = new b2.ConfigReader("favorite_songs_table", favoriteColumns, favoriteForeignKeys, favoriteIndices);
                b2.ConfigReader favoriteFound = DaggerHelper.readTableInfo(connection, "favorite_songs_table");
                if (!favoriteExpected.equals(favoriteFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("favorite_songs_table(com.pelnotra.music.app.data.data_base.entities.FavoriteEntity).\n Expected:\n", favoriteExpected, "\n Found:\n", favoriteFound), 2);
                }
                HashMap hiddenSongColumns = new HashMap(3);
                hiddenSongColumns.put("songId", new b2.SizedItem(1, 1, "songId", "INTEGER", null, true));
                hiddenSongColumns.put("songPath", new b2.SizedItem(0, 1, "songPath", "TEXT", null, true));
                HashSet hiddenSongForeignKeys = StringUtils.putAndCreateSet(hiddenSongColumns, "timeAdded", new b2.SizedItem(0, 1, "timeAdded", "INTEGER", null, true), 0);
                HashSet hiddenSongIndices = new HashSet(0);
                b2.ConfigReader hiddenSongExpected = new b2.ConfigReader("hided_songs_table", hiddenSongColumns, hiddenSongForeignKeys, hiddenSongIndices);
                b2.ConfigReader hiddenSongFound = DaggerHelper.readTableInfo(connection, "hided_songs_table");
                if (!hiddenSongExpected.equals(hiddenSongFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("hided_songs_table(com.pelnotra.music.app.data.data_base.entities.HidedSongEntity).\n Expected:\n", hiddenSongExpected, "\n Found:\n", hiddenSongFound), 2);
                }
                HashMap lyricsColumns = new HashMap(3);
                lyricsColumns.put("songId", new b2.SizedItem(1, 1, "songId", "INTEGER", null, true));
                lyricsColumns.put("songPath", new b2.SizedItem(0, 1, "songPath", "TEXT", null, true));
                HashSet lyricsForeignKeys = StringUtils.putAndCreateSet(lyricsColumns, "lyrics", new b2.SizedItem(0, 1, "lyrics", "TEXT", null, true), 0);
                HashSet lyricsIndices = new HashSet(0);
                b2.ConfigReader lyricsExpected = new b2.ConfigReader("lyrics_table", lyricsColumns, lyricsForeignKeys, lyricsIndices);
                b2.ConfigReader lyricsFound = DaggerHelper.readTableInfo(connection, "lyrics_table");
                if (!lyricsExpected.equals(lyricsFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("lyrics_table(com.pelnotra.music.app.data.data_base.entities.LyricsEntity).\n Expected:\n", lyricsExpected, "\n Found:\n", lyricsFound), 2);
                }
                // history_song_table has four columns keyed by songId. Both timeStamp and
                // playedTime are NOT NULL integers, matching a.
                HashMap historySongColumns = new HashMap(4);
                historySongColumns.put("songId", new b2.SizedItem(1, 1, "songId", "INTEGER", null, true));
                historySongColumns.put("songPath", new b2.SizedItem(0, 1, "songPath", "TEXT", null, true));
                historySongColumns.put("timeStamp", new b2.SizedItem(0, 1, "timeStamp", "INTEGER", null, true));
                HashSet historySongForeignKeys = StringUtils.putAndCreateSet(historySongColumns, "playedTime", new b2.SizedItem(0, 1, "playedTime", "INTEGER", null, true), 0);
                HashSet historySongIndices = new HashSet(0);
                b2.ConfigReader historySongExpected = new b2.ConfigReader("history_song_table", historySongColumns, historySongForeignKeys, historySongIndices);
                b2.ConfigReader historySongFound = DaggerHelper.readTableInfo(connection, "history_song_table");
                if (!historySongExpected.equals(historySongFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("history_song_table(com.pelnotra.music.app.data.data_base.entities.HistorySongEntity).\n Expected:\n", historySongExpected, "\n Found:\n", historySongFound), 2);
                }
                // search_text_history_table is keyed by the text itself, so the primary-key flag
                // sits on a TEXT column here.
                HashMap searchTextColumns = new HashMap(2);
                searchTextColumns.put("text", new b2.SizedItem(1, 1, "text", "TEXT", null, true));
                HashSet searchTextForeignKeys = StringUtils.putAndCreateSet(searchTextColumns, "timestamp", new b2.SizedItem(0, 1, "timestamp", "INTEGER", null, true), 0);
                HashSet searchTextIndices = new HashSet(0);
                b2.ConfigReader searchTextExpected = new b2.ConfigReader("search_text_history_table", searchTextColumns, searchTextForeignKeys, searchTextIndices);
                b2.ConfigReader searchTextFound = DaggerHelper.readTableInfo(connection, "search_text_history_table");
                if (!searchTextExpected.equals(searchTextFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("search_text_history_table(com.pelnotra.music.app.data.data_base.entities.SearchTextHistoryEntity).\n Expected:\n", searchTextExpected, "\n Found:\n", searchTextFound), 2);
                }
                // tag_table has six columns keyed by songId.
                HashMap tagColumns = new HashMap(6);
                tagColumns.put("songId", new b2.SizedItem(1, 1, "songId", "INTEGER", null, true));
                tagColumns.put("title", new b2.SizedItem(0, 1, "title", "TEXT", null, true));
                tagColumns.put("album", new b2.SizedItem(0, 1, "album", "TEXT", null, true));
                tagColumns.put("artist", new b2.SizedItem(0, 1, "artist", "TEXT", null, true));
                tagColumns.put("genre", new b2.SizedItem(0, 1, "genre", "TEXT", null, true));
                // customCover is the only current-schema column with a default. The "''" string
                // passed here must match the DEFAULT clause written in a, because defaults are
                // part of the comparison.
                HashSet tagForeignKeys = StringUtils.putAndCreateSet(tagColumns, "customCover", new b2.SizedItem(0, 1, "customCover", "TEXT", "''", true), 0);
                HashSet tagIndices = new HashSet(0);
                b2.ConfigReader tagExpected = new b2.ConfigReader("tag_table", tagColumns, tagForeignKeys, tagIndices);
                b2.ConfigReader tagFound = DaggerHelper.readTableInfo(connection, "tag_table");
                if (!tagExpected.equals(tagFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("tag_table(com.pelnotra.music.app.data.data_base.entities.TagEntity).\n Expected:\n", tagExpected, "\n Found:\n", tagFound), 2);
                }
                // Reached only after all eight tables compared equal.
                return new GenresMoreDialogViewModel(true, null, 2);
            default:
                // The legacy playlist table has two columns. Unlike playlist_table in case 0, its
                // key is an INTEGER AUTOINCREMENT id, and its table names follow the entity class
                // names.
                HashMap legacyPlaylistColumns = new HashMap(2);
                legacyPlaylistColumns.put("playlist_id", new b2.SizedItem(1, 1, "playlist_id", "INTEGER", null, true));
                HashSet legacyPlaylistForeignKeys = StringUtils.putAndCreateSet(legacyPlaylistColumns, "playlist_name", new b2.SizedItem(0, 1, "playlist_name", "TEXT", null, true), 0);
                HashSet legacyPlaylistIndices = new HashSet(0);
                b2.ConfigReader legacyPlaylistExpected = new b2.ConfigReader("PlaylistEntity", legacyPlaylistColumns, legacyPlaylistForeignKeys, legacyPlaylistIndices);
                b2.ConfigReader legacyPlaylistFound = DaggerHelper.readTableInfo(connection, "PlaylistEntity");
                if (!legacyPlaylistExpected.equals(legacyPlaylistFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("PlaylistEntity(com.pelnotra.music.app.data.old_data_base.entities.PlaylistEntity).\n Expected:\n", legacyPlaylistExpected, "\n Found:\n", legacyPlaylistFound), 2);
                }
                // SongEntity has fifteen columns: fourteen plain puts plus album_artist. Worked
                // count: song_key, playlist_creator_id, id, title, track_number, year, duration,
                // data, date_modified, album_id, album_name, artist_id, artist_name and composer
                // make fourteen, and album_artist makes fifteen.
                HashMap songColumns = new HashMap(15);
                songColumns.put("song_key", new b2.SizedItem(1, 1, "song_key", "INTEGER", null, true));
                songColumns.put("playlist_creator_id", new b2.SizedItem(0, 1, "playlist_creator_id", "INTEGER", null, true));
                songColumns.put("id", new b2.SizedItem(0, 1, "id", "INTEGER", null, true));
                songColumns.put("title", new b2.SizedItem(0, 1, "title", "TEXT", null, true));
                songColumns.put("track_number", new b2.SizedItem(0, 1, "track_number", "INTEGER", null, true));
                songColumns.put("year", new b2.SizedItem(0, 1, "year", "INTEGER", null, true));
                songColumns.put("duration", new b2.SizedItem(0, 1, "duration", "INTEGER", null, true));
                songColumns.put("data", new b2.SizedItem(0, 1, "data", "TEXT", null, true));
                songColumns.put("date_modified", new b2.SizedItem(0, 1, "date_modified", "INTEGER", null, true));
                songColumns.put("album_id", new b2.SizedItem(0, 1, "album_id", "INTEGER", null, true));
                songColumns.put("album_name", new b2.SizedItem(0, 1, "album_name", "TEXT", null, true));
                songColumns.put("artist_id", new b2.SizedItem(0, 1, "artist_id", "INTEGER", null, true));
                songColumns.put("artist_name", new b2.SizedItem(0, 1, "artist_name", "TEXT", null, true));
                // composer and album_artist pass false as the last argument because a declares
                // them as plain TEXT without NOT NULL. This is the only place in either schema
                // where null values are allowed.
                songColumns.put("composer", new b2.SizedItem(0, 1, "composer", "TEXT", null, false));
                HashSet songForeignKeys = StringUtils.putAndCreateSet(songColumns, "album_artist", new b2.SizedItem(0, 1, "album_artist", "TEXT", null, false), 0);
                // SongEntity is the only table with an expected index, so this set has capacity 1
                // while every other index set is empty.
                HashSet songIndices = new HashSet(1);
                // Describes the unique index on (playlist_creator_id, id) that a creates, with
                // both columns ascending. The trailing true lines up with the UNIQUE keyword in
                // that CREATE INDEX. Renaming the index or changing its column order in a without
                // changing it here makes the tables unequal.
                songIndices.add(new DurationItem("index_SongEntity_playlist_creator_id_id", Arrays.asList("playlist_creator_id", "id"), Arrays.asList("ASC", "ASC"), true));
                b2.ConfigReader songExpected = new b2.ConfigReader("SongEntity", songColumns, songForeignKeys, songIndices);
                b2.ConfigReader songFound = DaggerHelper.readTableInfo(connection, "SongEntity");
                if (!songExpected.equals(songFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("SongEntity(com.pelnotra.music.app.data.old_data_base.entities.SongEntity).\n Expected:\n", songExpected, "\n Found:\n", songFound), 2);
                }
                // HistoryEntity repeats SongEntity's song columns, minus song_key and
                // playlist_creator_id, plus time_played. Its primary key moves to id, so it can
                // hold at most one row per id.
                HashMap historyColumns = new HashMap(14);
                historyColumns.put("id", new b2.SizedItem(1, 1, "id", "INTEGER", null, true));
                historyColumns.put("title", new b2.SizedItem(0, 1, "title", "TEXT", null, true));
                historyColumns.put("track_number", new b2.SizedItem(0, 1, "track_number", "INTEGER", null, true));
                historyColumns.put("year", new b2.SizedItem(0, 1, "year", "INTEGER", null, true));
                historyColumns.put("duration", new b2.SizedItem(0, 1, "duration", "INTEGER", null, true));
                historyColumns.put("data", new b2.SizedItem(0, 1, "data", "TEXT", null, true));
                historyColumns.put("date_modified", new b2.SizedItem(0, 1, "date_modified", "INTEGER", null, true));
                historyColumns.put("album_id", new b2.SizedItem(0, 1, "album_id", "INTEGER", null, true));
                historyColumns.put("album_name", new b2.SizedItem(0, 1, "album_name", "TEXT", null, true));
                historyColumns.put("artist_id", new b2.SizedItem(0, 1, "artist_id", "INTEGER", null, true));
                historyColumns.put("artist_name", new b2.SizedItem(0, 1, "artist_name", "TEXT", null, true));
                historyColumns.put("composer", new b2.SizedItem(0, 1, "composer", "TEXT", null, false));
                historyColumns.put("album_artist", new b2.SizedItem(0, 1, "album_artist", "TEXT", null, false));
                HashSet historyForeignKeys = StringUtils.putAndCreateSet(historyColumns, "time_played", new b2.SizedItem(0, 1, "time_played", "INTEGER", null, true), 0);
                HashSet historyIndices = new HashSet(0);
                b2.ConfigReader historyExpected = new b2.ConfigReader("HistoryEntity", historyColumns, historyForeignKeys, historyIndices);
                b2.ConfigReader historyFound = DaggerHelper.readTableInfo(connection, "HistoryEntity");
                if (!historyExpected.equals(historyFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("HistoryEntity(com.pelnotra.music.app.data.old_data_base.entities.HistoryEntity).\n Expected:\n", historyExpected, "\n Found:\n", historyFound), 2);
                }
                // PlayCountEntity has HistoryEntity's fourteen columns plus play_count, which
                // makes fifteen, again keyed by id.
                HashMap playCountColumns = new HashMap(15);
                playCountColumns.put("id", new b2.SizedItem(1, 1, "id", "INTEGER", null, true));
                playCountColumns.put("title", new b2.SizedItem(0, 1, "title", "TEXT", null, true));
                playCountColumns.put("track_number", new b2.SizedItem(0, 1, "track_number", "INTEGER", null, true));
                playCountColumns.put("year", new b2.SizedItem(0, 1, "year", "INTEGER", null, true));
                playCountColumns.put("duration", new b2.SizedItem(0, 1, "duration", "INTEGER", null, true));
                playCountColumns.put("data", new b2.SizedItem(0, 1, "data", "TEXT", null, true));
                playCountColumns.put("date_modified", new b2.SizedItem(0, 1, "date_modified", "INTEGER", null, true));
                playCountColumns.put("album_id", new b2.SizedItem(0, 1, "album_id", "INTEGER", null, true));
                playCountColumns.put("album_name", new b2.SizedItem(0, 1, "album_name", "TEXT", null, true));
                playCountColumns.put("artist_id", new b2.SizedItem(0, 1, "artist_id", "INTEGER", null, true));
                playCountColumns.put("artist_name", new b2.SizedItem(0, 1, "artist_name", "TEXT", null, true));
                playCountColumns.put("composer", new b2.SizedItem(0, 1, "composer", "TEXT", null, false));
                playCountColumns.put("album_artist", new b2.SizedItem(0, 1, "album_artist", "TEXT", null, false));
                playCountColumns.put("time_played", new b2.SizedItem(0, 1, "time_played", "INTEGER", null, true));
                HashSet playCountForeignKeys = StringUtils.putAndCreateSet(playCountColumns, "play_count", new b2.SizedItem(0, 1, "play_count", "INTEGER", null, true), 0);
                HashSet playCountIndices = new HashSet(0);
                b2.ConfigReader playCountExpected = new b2.ConfigReader("PlayCountEntity", playCountColumns, playCountForeignKeys, playCountIndices);
                b2.ConfigReader playCountFound = DaggerHelper.readTableInfo(connection, "PlayCountEntity");
                if (!playCountExpected.equals(playCountFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("PlayCountEntity(com.pelnotra.music.app.data.old_data_base.entities.PlayCountEntity).\n Expected:\n", playCountExpected, "\n Found:\n", playCountFound), 2);
                }
                // VideoEntity is keyed by the TEXT column filePath. Its id column is an ordinary
                // TEXT NOT NULL column, not the key.
                HashMap videoColumns = new HashMap(9);
                videoColumns.put("filePath", new b2.SizedItem(1, 1, "filePath", "TEXT", null, true));
                videoColumns.put("id", new b2.SizedItem(0, 1, "id", "TEXT", null, true));
                videoColumns.put("title", new b2.SizedItem(0, 1, "title", "TEXT", null, true));
                videoColumns.put("quality", new b2.SizedItem(0, 1, "quality", "TEXT", null, true));
                videoColumns.put("fileSize", new b2.SizedItem(0, 1, "fileSize", "INTEGER", null, true));
                videoColumns.put("duration", new b2.SizedItem(0, 1, "duration", "INTEGER", null, true));
                videoColumns.put("folderPath", new b2.SizedItem(0, 1, "folderPath", "TEXT", null, true));
                videoColumns.put("folderName", new b2.SizedItem(0, 1, "folderName", "TEXT", null, true));
                HashSet videoForeignKeys = StringUtils.putAndCreateSet(videoColumns, "lastUpdatedAt", new b2.SizedItem(0, 1, "lastUpdatedAt", "INTEGER", null, true), 0);
                HashSet videoIndices = new HashSet(0);
                b2.ConfigReader videoExpected = new b2.ConfigReader("VideoEntity", videoColumns, videoForeignKeys, videoIndices);
                b2.ConfigReader videoFound = DaggerHelper.readTableInfo(connection, "VideoEntity");
                if (!videoExpected.equals(videoFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("VideoEntity(com.pelnotra.music.app.data.old_data_base.entities.VideoEntity).\n Expected:\n", videoExpected, "\n Found:\n", videoFound), 2);
                }
                // SearchHistory is keyed by keyword, so each keyword can appear in at most one
                // row.
                HashMap searchHistoryColumns = new HashMap(2);
                searchHistoryColumns.put("keyword", new b2.SizedItem(1, 1, "keyword", "TEXT", null, true));
                HashSet searchHistoryForeignKeys = StringUtils.putAndCreateSet(searchHistoryColumns, "createdAt", new b2.SizedItem(0, 1, "createdAt", "INTEGER", null, true), 0);
                HashSet searchHistoryIndices = new HashSet(0);
                b2.ConfigReader searchHistoryExpected = new b2.ConfigReader("SearchHistory", searchHistoryColumns, searchHistoryForeignKeys, searchHistoryIndices);
                b2.ConfigReader searchHistoryFound = DaggerHelper.readTableInfo(connection, "SearchHistory");
                if (!searchHistoryExpected.equals(searchHistoryFound)) {
                    return new GenresMoreDialogViewModel(false, StringUtils.concat("SearchHistory(com.pelnotra.music.app.data.old_data_base.entities.SearchHistory).\n Expected:\n", searchHistoryExpected, "\n Found:\n", searchHistoryFound), 2);
                }
                // Reached only after all six legacy tables compared equal.
                return new GenresMoreDialogViewModel(true, null, 2);
        }
    }

    /**
     * Creates every table of the selected schema and then records the identity hash. Each
     * statement uses IF NOT EXISTS, so running it on a connection that already holds some of these
     * tables leaves them as they are instead of failing. The statements run one at a time through
     * ViewFinder.execSql in the order written.
     */
    @Override
    public final void a(f2.DbConnection connection) {
        switch (variant) {
            case 0:
                // Every table here must match its description in g's case 0 column for column:
                // names, types, NOT NULL and primary key.
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `playlist_table` (`playlistId` TEXT NOT NULL, `playlistName` TEXT NOT NULL, `timeCreated` INTEGER NOT NULL, PRIMARY KEY(`playlistId`))");
                // itemId is the only case-0 key that is AUTOINCREMENT. The other current tables
                // use a declared TEXT or INTEGER key.
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `song_in_playlist_table` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` TEXT NOT NULL, `songId` INTEGER NOT NULL, `songPath` TEXT NOT NULL, `duration` INTEGER NOT NULL, `title` TEXT NOT NULL)");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `favorite_songs_table` (`songId` INTEGER NOT NULL, `songPath` TEXT NOT NULL, `timeAdded` INTEGER NOT NULL, PRIMARY KEY(`songId`))");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `hided_songs_table` (`songId` INTEGER NOT NULL, `songPath` TEXT NOT NULL, `timeAdded` INTEGER NOT NULL, PRIMARY KEY(`songId`))");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `lyrics_table` (`songId` INTEGER NOT NULL, `songPath` TEXT NOT NULL, `lyrics` TEXT NOT NULL, PRIMARY KEY(`songId`))");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `history_song_table` (`songId` INTEGER NOT NULL, `songPath` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, PRIMARY KEY(`songId`))");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `search_text_history_table` (`text` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`text`))");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `tag_table` (`songId` INTEGER NOT NULL, `title` TEXT NOT NULL, `album` TEXT NOT NULL, `artist` TEXT NOT NULL, `genre` TEXT NOT NULL, `customCover` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`songId`))");
                // room_master_table holds the identity hash. Its CREATE and INSERT come after the
                // entity tables in both branches.
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is replaced rather than added, so calling this again leaves one row. The
                // hash is the same string the variant-0 constructor passes first to super, and the
                // two must be kept identical.
                ViewFinder.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66a259b1072e1b93daf899dee6d91550')");
                return;
            default:
                // Legacy tables are named after their entity classes. The names must match the
                // strings used in g's default branch and in b.
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `PlaylistEntity` (`playlist_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_name` TEXT NOT NULL)");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `SongEntity` (`song_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_creator_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `track_number` INTEGER NOT NULL, `year` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `data` TEXT NOT NULL, `date_modified` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `composer` TEXT, `album_artist` TEXT)");
                // Makes each (playlist_creator_id, id) pair unique within SongEntity, so inserting
                // the same pair twice fails. This is the index that g expects through
                // DurationItem.
                ViewFinder.execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_SongEntity_playlist_creator_id_id` ON `SongEntity` (`playlist_creator_id`, `id`)");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `HistoryEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `track_number` INTEGER NOT NULL, `year` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `data` TEXT NOT NULL, `date_modified` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `composer` TEXT, `album_artist` TEXT, `time_played` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `PlayCountEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `track_number` INTEGER NOT NULL, `year` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `data` TEXT NOT NULL, `date_modified` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `composer` TEXT, `album_artist` TEXT, `time_played` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `VideoEntity` (`filePath` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `quality` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `folderPath` TEXT NOT NULL, `folderName` TEXT NOT NULL, `lastUpdatedAt` INTEGER NOT NULL, PRIMARY KEY(`filePath`))");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS `SearchHistory` (`keyword` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
                ViewFinder.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the legacy hash, which is the first string the variant-1 constructor
                // passes to super.
                ViewFinder.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da1f17847ca27cd606f5d4c294ce1c55')");
                return;
        }
    }

    /**
     * Drops every entity table of the selected schema with IF EXISTS, so a missing table is
     * skipped instead of raising an error. room_master_table is not dropped here, and a writes its
     * row again with INSERT OR REPLACE.
     */
    @Override
    public final void b(f2.DbConnection connection) {
        switch (variant) {
            case 0:
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `playlist_table`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `song_in_playlist_table`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `favorite_songs_table`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `hided_songs_table`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `lyrics_table`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `history_song_table`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `search_text_history_table`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `tag_table`");
                return;
            default:
                // The drop list must name the same six tables that a creates. A table left off
                // here would survive the drop, and a's IF NOT EXISTS would then leave its old
                // layout in place.
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `PlaylistEntity`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `SongEntity`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `HistoryEntity`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `PlayCountEntity`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `VideoEntity`");
                ViewFinder.execSql(connection, "DROP TABLE IF EXISTS `SearchHistory`");
                return;
        }
    }

    @Override
    public final void c(f2.DbConnection connection) {
        int variant = this.variant;
    }

    /**
     * Passes the connection to the concrete database's internalInitInvalidationTracker. The cast
     * is chosen by variant, so variant 0 always casts to AppDataBase_Impl and any other value to
     * RetroDatabase_Impl, matching the constructor that stored the database.
     */
    @Override
    public final void d(f2.DbConnection connection) {
        switch (variant) {
            case 0:
                ((AppDataBase_Impl) this.database).internalInitInvalidationTracker(connection);
                return;
            default:
                ((RetroDatabase_Impl) this.database).internalInitInvalidationTracker(connection);
                return;
        }
    }

    @Override
    public final void e(f2.DbConnection connection) {
        int variant = this.variant;
    }
}
