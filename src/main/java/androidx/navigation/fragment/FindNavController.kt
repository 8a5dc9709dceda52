package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import navigation.SettingsNavigator

/** The older pages' nav-graph calls go to the program's navigator (androidx.navigation is not in the build). */
fun Fragment.findNavController() = SettingsNavigator(this)
