package com.fenvano.baseapp.ui.rate_us.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenvano.baseapp.utils.FeedbackCollector

/**
 * Opens the user's mail app (through the chooser) on a mail to [email] with [subject], [body] and the
 * [images] attached; with [includeCrashlytics] the collected device log follows the body.
 */
fun sendFeedbackByEmail(email: String, subject: String, body: String, context: Context, images: List<Uri>, includeCrashlytics: Boolean) {
    // The log follows a blank line, and only when it is asked for.
    val text = if (includeCrashlytics) body + "\n\n" + FeedbackCollector.feedbackData.logcat else body
    val intent = Intent(if (images.isEmpty()) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE)
        .setType(if (images.isEmpty()) "message/rfc822" else "image/*")
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
    if (images.isNotEmpty()) {
        // The read grant lets the chosen mail app open the content uris.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(images)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // The chooser opens on every call, with the subject as its title.
    context.startActivity(Intent.createChooser(intent, subject))
}
