/*
 * Stand-in for play-services-tasks' Task (com.google.android.gms:play-services-tasks), not served here:
 * only the members the app calls. No stand-in here ever completes one, so no listener runs.
 */
package com.google.android.gms.tasks

class Task<T> {
    val result: T get() = throw IllegalStateException("Task is not yet complete")

    fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> = this
}
