package actions

/** What the select-from-scanned-songs screen asks of its view model (app.ui.scan.SelectSongsViewModel.onAction). */
abstract class UiAction
