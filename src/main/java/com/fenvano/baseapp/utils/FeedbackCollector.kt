package com.fenvano.baseapp.utils

import analytics.Analytics

/** The feedback being sent: its tags' keys ("a|b"), the note, the device info, and the collected log. */
class FeedbackData(var tags: String = "", var message: String = "", var deviceInfo: String = "", var logcat: String = "")

/** Collects the feedback and sends it as the analytics event `feedback` (beside the e-mail). */
object FeedbackCollector {
    /**
     * There is one shared instance, and its fields keep their values between sends until they are
     * overwritten.
     */
    val feedbackData = FeedbackData()

    fun sendFeedback() = with(feedbackData) {
        // The collected log is not part of this event; only the tags, message and device info are.
        Analytics.logEvent("feedback", mapOf("tags" to tags, "message" to message, "device_info" to deviceInfo))
    }
}
