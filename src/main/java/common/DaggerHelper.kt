package common

/**
 * The artist "more" menu's event base (not Dagger code): ArtistsMoreDialogViewModel.onEvent takes
 * its events, each naming the artist.
 */
abstract class DaggerHelper
