package playlist

/**
 * What the playlist "more" menu sends to its ViewModel (PlaylistMoreDialogViewModel.onEvent); each
 * event names the playlist by id.
 */
abstract class PlaylistAction
