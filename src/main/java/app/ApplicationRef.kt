package app

/** The application's reference holder under the name the exit survey gives it. */
typealias ApplicationRef = viewutil.AppContextHolder
