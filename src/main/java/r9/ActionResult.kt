package r9

/** How an action the main screen asked for ended. */
sealed class ActionResult

/**
 * Neither result carries data; each is one shared instance, matched by type.
 */
object SuccessResult : ActionResult()

object FailureResult : ActionResult()
