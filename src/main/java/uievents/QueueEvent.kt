package uievents

/** What the queue page asks of PageQueueViewModel (the queueevents classes). */
abstract class QueueEvent
