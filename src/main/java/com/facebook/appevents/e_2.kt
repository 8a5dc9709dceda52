package com.facebook.appevents

/**
 * The app's own event base (not Facebook code): the album "more" menu's events
 * (AlbumMoreDialogViewModel.onEvent) extend it.
 */
abstract class e_2
