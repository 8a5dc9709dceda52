package androidx.appcompat.widget

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** The app's own helper under an AppCompat package name (not AppCompat API): [a] makes a supervisor job for an ad pool's scope. */
object l_2 {
    /**
     * With a supervisor job, one failing child does not cancel the pool's other children.
     */
    fun a(): CompletableJob = SupervisorJob()
}
