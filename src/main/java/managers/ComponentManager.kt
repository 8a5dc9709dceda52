package managers

import android.app.Activity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/** Hilt's activity component manager under the names the exit survey calls. */
class ComponentManager(activity: Activity) : ActivityComponentManager(activity) {
    /**
     * Exposes Hilt's activity component for this activity under a public name.
     */
    fun component(): Any = generatedComponent()

    fun componentHolder(): SavedStateHandleHolder = savedStateHandleHolder
}
