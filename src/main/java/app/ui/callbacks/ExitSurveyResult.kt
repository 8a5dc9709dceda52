package app.ui.callbacks

/** The exit survey's answer as [LanguageActivityListener] 0 takes it: completed (asking for the reason, or not). */
class ExitSurveyCompleted(val needsReason: Boolean)

/** The exit survey was skipped. */
object ExitSurveySkipped
