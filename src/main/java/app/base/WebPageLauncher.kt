package app.base

/**
 * What the last-added screen asks of its view model: load the list, or play a song from it.
 */
abstract class WebPageLauncher
