/*
 * Dialog that takes free-form feedback and hands it to an email app. Cancel only dismisses. Send
 * appends device details to the user's text and first targets one mail package. Failing that, it
 * opens a chooser of mailto-capable apps, showing a toast if none can start. Empty text leaves the
 * dialog open and sends nothing.
 */
package com.pelnotra.music.app.fragments.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.icu.util.TimeZone
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.pelnotra.music.app.R

import databinding.DialogFeedbackBinding

import util.AppUtils

class FeedbackDialog : BaseDialogFragment<DialogFeedbackBinding>() {

  override fun getLayoutId(): Int {
    return R.layout.dialog_feedback
  }

  override fun setupViews() {
    getBinding().tvCancel.setOnClickListener {
      this.dismiss()
    }
    getBinding().tvSend.setOnClickListener {
      sendFeedbackEmail(this)
    }

    Handler(Looper.getMainLooper()).postDelayed({  }, 1000)
  }

  companion object {
    const val NO_FLAGS = 0

    /**
     * Lives in the companion, so it receives the dialog explicitly to reach its binding, context
     * and dismiss.
     */
    private fun sendFeedbackEmail(feedbackDialog: FeedbackDialog) {
      // Null or empty text returns at once, without sending or dismissing.
      if(!feedbackDialog.getBinding().etForm.text.isNullOrEmpty()) {
        val context = feedbackDialog.context
        // With no attached context the email step is skipped, but the dialog is still dismissed
        // below.
        if (context != null) {
          val displayMetrics = Resources.getSystem().displayMetrics
          val mediaMetrics = Resources.getSystem().displayMetrics
          val heightPixels = displayMetrics.heightPixels.toString()
          val widthPixels = mediaMetrics.widthPixels.toString()


          val email =
            context.getString(R.string.email_admin)
          val subject = context.getString(R.string.rating_subject_email)
          // The user's text, a blank line, then the template with its placeholders filled
          // positionally in the argument order below.
          val mess: String =
            feedbackDialog.getBinding().etForm.text.toString() + "\n\n " + String.format(
              feedbackDialog.getString(R.string.text_feedback_body),
              "1.1.0",
              Build.MODEL,
              Build.VERSION.SDK_INT.toString(),
              widthPixels,
              heightPixels,
              AppUtils.getAndroidId(),
              TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            )
          val sendIntent = Intent(Intent.ACTION_SEND)
          sendIntent.type = "message/rfc822"
          sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
          sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
          sendIntent.putExtra(Intent.EXTRA_TEXT, mess)
          // Pinning the package limits resolution to that one app, so resolveActivity returns null
          // when it is not installed.
          sendIntent.setPackage("com.google.android.gm")
          if (sendIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(sendIntent)
          } else {
            val svIntent = Intent(Intent.ACTION_SENDTO)
            // The mailto selector restricts matching to apps that handle mailto, while the extras
            // travel on the ACTION_SEND intent the chosen app receives.
            svIntent.data = Uri.parse("mailto:")
            val intent = Intent(Intent.ACTION_SEND)
            intent.selector = svIntent
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, mess)
            try {
              context.startActivity(Intent.createChooser(intent, "Send mail..."))
            } catch (ex: ActivityNotFoundException) {
              Toast.makeText(context, context.getString(R.string.no_email_app), Toast.LENGTH_SHORT).show()
            }
          }
        }
        // Runs whenever text was present, whether or not an email screen opened.
        feedbackDialog.dismiss()
      }
    }
  }
}
