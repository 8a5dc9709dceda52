package app.action.favorite

/** What the favourites view model sends its screen. */
sealed class FavoriteEvent
