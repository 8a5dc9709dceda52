package app.widgets

/** What the select-songs screen asks of its view model (SelectSongsViewModel.handleAction/dispatch). */
abstract class Widget03Updater
