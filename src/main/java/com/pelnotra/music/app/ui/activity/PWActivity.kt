package com.pelnotra.music.app.ui.activity

import android.content.Intent
import android.os.Bundle
import app.prefs.AppPreferences
import app.tasks.DispatchRunnable
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import databinding.ActivityPwBinding

/**
 * The paywall. Premium comes only from a purchase the billing service confirms (here its stand-in
 * answers unpaid, so no plan is offered); closing returns RESULT_OK only when premium is on.
 */
class PWActivity : BaseActivity<ActivityPwBinding>() {
    /** The entry point that opened the paywall ("extra_placement"). */
    var placement: String = ""
    var selectedPlan: Any? = null
    var selectedSku: String = ""
    var selectedSkuType: String? = null
    var selectedSubSkuType: String? = null
    var purchasingSku: String = ""
    var purchasingPlanName: String = ""

    override fun createContentBinding(): ActivityPwBinding = ActivityPwBinding.inflate(layoutInflater)

    override fun hasBottomPlayer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        placement = intent.getStringExtra("extra_placement") ?: ""
        val binding = contentBinding!!
        binding.btnClose.setOnClickListener { DispatchRunnable(this, 6).run() }
        binding.btnContinue.setOnClickListener { if (isPremium()) proceed() }
        binding.tvTerms.setOnClickListener { openPage("https://terms.example/home", getString(R.string.terms_of_use)) }
        binding.tvPrivacy.setOnClickListener {
            openPage("https://terms.example/privacy-policy", getString(R.string.privacy_policy))
        }
    }

    /** The chosen plan's name as the analytics and purchase records name it. */
    fun selectedPlanName(): String = selectedSku

    /** Leaves the paywall; the opener learns whether the user is premium now. */
    fun proceed() {
        setResult(if (isPremium()) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    private fun isPremium(): Boolean =
        AppPreferences.preferences.getBoolean(AppPreferences.isPremium.first, AppPreferences.isPremium.second)

    private fun openPage(url: String, name: String) {
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", url).putExtra("webName", name))
    }
}
