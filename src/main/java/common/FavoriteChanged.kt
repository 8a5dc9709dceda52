package common

/** Posted on app.event.EventBus after a song was added to (true) or removed from the favourites. */
data class FavoriteChanged(val isFavorite: Boolean)
