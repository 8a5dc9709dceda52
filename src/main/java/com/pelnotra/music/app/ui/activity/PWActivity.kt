package com.pelnotra.music.app.ui.activity

import android.content.Intent
import android.os.Bundle
import analytics.Analytics
import app.prefs.AppPreferences
import app.songs.ActionLambda
import app.tasks.DispatchRunnable
import app.ui.callbacks.PWActivityListener
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.fenvano.monetization.iap.model.ProductDetail
import com.fenvano.monetization.iap.model.PurchaseInfo
import com.pelnotra.music.app.R
import databinding.ActivityPwBinding
import purchase.PaywallHelper

/**
 * The paywall. Its plans are the subscription's offers the billing service finds ([SubscriptionListener]
 * shows them; the stand-in finds none, so no plan is offered); premium comes only from a purchase the
 * billing service confirms. Closing returns RESULT_OK only when premium is on.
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

    /** Purchase tokens bought or restored while the paywall is open. */
    val pendingTokens: MutableList<String> = mutableListOf()

    /** The exit survey's intent (its screen is not in the build yet): whether a free trial is offered. */
    val trialIntent = Intent()
    var yearlyDetail: ProductDetail? = null
    lateinit var helper: PaywallHelper

    val binding: ActivityPwBinding? get() = contentBinding

    override fun createContentBinding(): ActivityPwBinding = ActivityPwBinding.inflate(layoutInflater)

    override fun hasBottomPlayer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        placement = intent.getStringExtra("extra_placement") ?: ""
        // Lifetime is the only one-time product. distinct() keeps a single entry when both
        // subscription ids resolve to the same string.
        val manager = BillingManager(this, listOf(getString(R.string.sku_lifetime)), emptyList(),
            listOf(getString(R.string.iap_subscription), getString(R.string.iap_yearly)).distinct())
        manager.addProductListener(SubscriptionListener(this))
        helper = PaywallHelper(manager)
        val binding = contentBinding!!
        binding.btnClose.setOnClickListener { DispatchRunnable(this, 6).run() }
        binding.monthlyText.setOnClickListener { selectPlan(getString(R.string.plan_monthly)) }
        binding.yearlyText.setOnClickListener { selectPlan(getString(R.string.plan_yearly)) }
        // A user who is already premium just leaves; everyone else goes to ActionLambda 14 with
        // the helper.
        binding.btnContinue.setOnClickListener { if (isPremium()) proceed() else ActionLambda(14, this, helper).invoke(null) }
        binding.tvTerms.setOnClickListener { PWActivityListener(this, 0).invoke(it) }
        binding.tvPrivacy.setOnClickListener { PWActivityListener(this, 1).invoke(it) }
    }

    override fun onDestroy() {
        // helper is lateinit, so the check avoids a throw when the paywall is destroyed before
        // onCreate set it.
        if (::helper.isInitialized) helper.billingManager().release()
        super.onDestroy()
    }

    /** The base plan [planId] of a subscription the store offers, if any. */
    fun findOffer(planId: String): ProductDetail.Offer? = helper.billingManager().productDetailsCache.values
        .firstNotNullOfOrNull { d -> d?.let { ProductDetail.of(it) }?.offers?.firstOrNull { it.basePlanId == planId && it.offerId == null } }

    /** Chooses the plan [planId] when the store offers it. */
    fun selectPlan(planId: String) {
        // A plan the store does not offer leaves the current choice unchanged.
        val offer = findOffer(planId) ?: return
        selectedPlan = offer
        // findOffer has found the plan, so a product with that base plan is expected here; first()
        // throws if none has it.
        selectedSku = helper.billingManager().productDetailsCache.values.first { d ->
            d?.subscriptionOfferDetails?.any { it.basePlanId == planId } == true
        }!!.productId
        selectedSkuType = BillingClient.ProductType.SUBS
        selectedSubSkuType = planId
    }

    /** After the plans are shown: the yearly plan is chosen unless one already is. */
    fun refreshUi() {
        // If the yearly plan is not offered, nothing is chosen and selectedPlan stays null.
        if (selectedPlan == null) selectPlan(getString(R.string.plan_yearly))
    }

    /** The chosen plan's name as the analytics and purchase records name it. */
    fun selectedPlanName(): String = selectedSubSkuType ?: selectedSku

    /** Leaves the paywall; the opener learns whether the user is premium now. */
    fun proceed() {
        // Premium is read at exit, so a purchase confirmed while the paywall was open returns
        // RESULT_OK.
        setResult(if (isPremium()) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    private fun isPremium(): Boolean = AppPreferences.premium

    companion object {
        /** A plan bought here: its token is kept and the purchase logged with the paywall's placement. */
        fun handleSubscriptionInfo(activity: PWActivity, purchase: PurchaseInfo) {
            // The token is kept before logging, under the plan name recorded when the purchase
            // started.
            activity.pendingTokens.add(purchase.purchaseToken)
            Analytics.logEvent("paywall_purchase", mapOf("placement" to activity.placement, "purchase_type" to activity.purchasingPlanName))
        }

        /** The offer's price for [period] (ISO 8601, "P1M"), or null when it has no such phase. */
        fun formatOfferPeriod(offer: ProductDetail.Offer?, period: String): String? =
            offer?.pricingPhases?.firstOrNull { it.billingPeriod == period }?.formattedPrice
    }
}
