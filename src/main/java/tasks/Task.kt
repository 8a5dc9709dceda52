package tasks

/** Marker for the tasks handlers.TaskHandler handles. */
interface Task
