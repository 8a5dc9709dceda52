package app.ui.callbacks

/** How the paywall opened for a premium theme image ended ([ThemesActionHandler] 0). */
sealed class ImagePickResult

/** Bought: the parked image may apply. */
object ImagePicked : ImagePickResult()

/** Closed without a purchase. */
object ImagePickCancelled : ImagePickResult()
