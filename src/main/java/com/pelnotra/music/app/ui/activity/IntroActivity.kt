/*
 * Shows the first-run intro, where the terms and privacy names inside one formatted sentence
 * become coloured tappable links. The next button hands off to SplashActivity.openNextScreen.
 */
package com.pelnotra.music.app.ui.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import app.ui.callbacks.ColoredLinkSpan
import com.pelnotra.music.app.R
import databinding.ActivityIntroBinding

/** The onboarding screen of the first run, with the privacy policy and terms links; then the permission or main screen. */
class IntroActivity : BaseActivity<ActivityIntroBinding>() {
    override fun createContentBinding(): ActivityIntroBinding = ActivityIntroBinding.inflate(layoutInflater)

    /**
     * No mini player is shown on this screen.
     */
    override fun hasBottomPlayer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        val policy = getString(R.string.privacy_policy)
        val terms = getString(R.string.terms_of_use)
        // Terms is the first format argument and policy the second. The spans are then found by
        // searching the finished text, so a translation may order them freely.
        val text = getString(R.string.intro_policy, terms, policy)
        val color = ContextCompat.getColor(this, R.color.layout_accent)
        binding.policyText.text = SpannableString(text).apply {
            // Every translation must contain both names as they stand. Otherwise indexOf gives -1
            // and setSpan fails. With "Read Terms and Privacy", terms gives 5 and the span covers
            // 5 to 10.
            val t = text.indexOf(terms)
            setSpan(ColoredLinkSpan(this@IntroActivity, TERMS_URL, color, 1), t, t + terms.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val p = text.indexOf(policy)
            setSpan(ColoredLinkSpan(this@IntroActivity, POLICY_URL, color, 0), p, p + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A TextView only passes taps to clickable spans when it has this movement method.
        binding.policyText.movementMethod = LinkMovementMethod.getInstance()
        // The permission or main screen opens, and this screen finishes.
        binding.nextButton.setOnClickListener { SplashActivity.openNextScreen(this) }
    }

    companion object {
        // The addresses the paywall's links open (PWActivityListener).
        const val POLICY_URL = "https://terms.example/privacy-policy"
        const val TERMS_URL = "https://terms.example/home"
    }
}
