package prefs

/** The older generation's name for the one preferences object. */
typealias AppPreferences = app.prefs.AppPreferences
