package app.action

/**
 * What the add-to-playlist sheet sends to ChoosePlaylistDialogViewModel (the playlist "more" menu's
 * events use playlist.PlaylistAction).
 */
abstract class PlaylistAction
