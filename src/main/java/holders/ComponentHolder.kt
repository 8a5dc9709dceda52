package holders

/** Hilt's saved-state holder under the name the exit survey gives it. */
typealias ComponentHolder = dagger.hilt.android.internal.managers.SavedStateHandleHolder
