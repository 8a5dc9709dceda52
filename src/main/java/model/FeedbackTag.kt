package model

/** A feedback tag: the [label] shown and the [value] (its key) sent. */
data class FeedbackTag(val label: String, val value: String)
