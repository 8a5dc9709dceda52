package launchers

/** The screen launcher under the name the rating callback imports. */
typealias ActivityLauncher = navigation.ActivityLauncher
