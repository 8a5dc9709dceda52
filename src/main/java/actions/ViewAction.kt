package actions

/**
 * What the hidden-songs screen asks of its view model (HiddenSongViewModel.onEvent). Its events
 * pass 0 to the constructor; the number is not kept.
 */
abstract class ViewAction(@Suppress("UNUSED_PARAMETER") kind: Int)
