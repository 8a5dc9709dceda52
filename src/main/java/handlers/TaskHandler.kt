package handlers

import tasks.Task

/** Handles a task; dispatch2.DispatchRunnable runs it. */
fun interface TaskHandler {
    /**
     * A fun interface, so a lambda can stand in for a handler.
     */
    fun handle(task: Task)
}
