/*
 * Handles billing events for the activity it is built with. A purchase or a restore stores the
 * purchase token, sets the premium preference, calls the application's premium-changed hook and
 * turns off resume ads. Loaded product details set the trial-survey flag and the offer and price
 * labels on the activity, then ask it to refresh. The listener keeps no state of its own beyond
 * the activity reference; it writes into the activity's trialIntent, yearlyDetail, pendingTokens
 * and binding.
 */
package com.pelnotra.music.app.ui.activity

import android.icu.text.NumberFormat
import android.icu.util.Currency
import androidx.lifecycle.lifecycleScope
import app.ads.AppResumeAds
import app.ads.NativeAdSlot
import billing.SubscriptionObserver
import com.fenvano.monetization.iap.model.ProductDetail
import com.fenvano.monetization.iap.model.PurchaseInfo
import com.pelnotra.music.app.MediaPlayerApplication
import kotlinx.coroutines.Dispatchers
import viewutil.AppContextHolder as AppExtensions
import kotlinx.coroutines.launch
import offers.WebPageLauncher
import app.prefs.AppPreferences
import pricing.ProductPriceUtils

class SubscriptionListener(
    PWActivity: PWActivity
) :
    SubscriptionObserver {
    val activity: PWActivity

    init {
        activity = PWActivity
    }

    /**
     * Unlike onSubscriptionRestored, this path passes the purchase to handleSubscriptionInfo
     * instead of queuing its token in pendingTokens. The rest of the premium switch is the same in
     * both callbacks.
     */
    override fun onSubscriptionPurchased(purchase: PurchaseInfo) {
        PWActivity.handleSubscriptionInfo(activity, purchase)
        println("_GBS_ addSubscriptionListener onSubscriptionPurchased: $purchase")
        AppPreferences.pt = purchase.purchaseToken
        AppPreferences.premium = true
        val application =
            AppExtensions.getAppReference().get()!! as MediaPlayerApplication
        MediaPlayerApplication.onPremiumChanged()
        val instance = AppResumeAds.instance
        // Ads are disabled through the shared AppResumeAds instance, with a fresh NativeAdSlot and
        // SplashActivity passed along.
        instance.setAdsEnabled(false, NativeAdSlot(), SplashActivity::class.java)
        activity.lifecycleScope.launch(Dispatchers.IO) {
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
        }
    }

    override fun onSubscriptionRestored(info: PurchaseInfo) {
        // A restored purchase is only queued by token here; nothing in this listener removes
        // entries from pendingTokens.
        activity.pendingTokens.add(info.purchaseToken)
        println("_GBS_ addSubscriptionListener onSubscriptionRestored: $info")
        AppPreferences.pt = info.purchaseToken
        AppPreferences.premium = true
        val application =
            AppExtensions.getAppReference().get()!! as MediaPlayerApplication
        MediaPlayerApplication.onPremiumChanged()
        val instance = AppResumeAds.instance
        instance.setAdsEnabled(false, NativeAdSlot(), SplashActivity::class.java)
        activity.lifecycleScope.launch(Dispatchers.IO) {
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
        }
    }

    /**
     * The steps run in order: the trial flag, the monthly and yearly offer labels, then the trial
     * label. yearlyDetail is stored on the activity first because the trial-label block reads it
     * back from there.
     */
    override fun onProductDetailsLoaded(productDetails: Map<String, ProductDetail>) {
        // The extra is true only when findTrialOffer returns a non-null offer. A product ID
        // missing from the map passes null into that lookup.
        activity.trialIntent.putExtra(
            "extra_can_show_trial_survey",
            WebPageLauncher.findTrialOffer(
                productDetails[activity.getString(2131951995)],
                activity.getString(2131952693),
                activity.getString(2131951994)
            ) != null
        )

        activity.yearlyDetail = productDetails[activity.resources.getString(2131952283)]

        val monthlyOffer = activity.findOffer(activity.getString(2131952165))
        val yearlyOffer = activity.findOffer(activity.getString(2131952693))
        val monthlyAmount =
            PWActivity.formatOfferPeriod(monthlyOffer, "P1M")
        // A null formatted period leaves the label empty rather than filling the template with
        // null.
        activity.binding?.monthlyText?.text = if (monthlyAmount != null) activity.getString(
            2131952164,
            monthlyAmount
        ) else ""
        val yearlyPeriodLabel =
            PWActivity.formatOfferPeriod(yearlyOffer, "P1Y")
        activity.binding?.yearlyText?.text =
            if (yearlyPeriodLabel != null) activity.getString(
                2131952691,
                yearlyPeriodLabel
            ) else ""

        activity.binding?.let { binding ->
            val yearlyDetail = activity.yearlyDetail
            val yearlyPlanId = activity.getString(2131952693)
            var monthlyEquivalent = ""
            if (yearlyDetail != null) {
                val builder = StringBuilder()
                val offers = yearlyDetail.offers
                if (offers != null) {
                    val yearlyPlanOffer = offers.firstOrNull { it.basePlanId == yearlyPlanId }
                    yearlyPlanOffer?.pricingPhases?.firstOrNull()?.billingPeriod
                }
                val currencyCode = ProductPriceUtils.getCurrencyCode(yearlyDetail)
                // Yearly price spread over twelve months
                val monthlyPrice = ProductPriceUtils.getPrice(yearlyDetail) * 0.083333336f
                var symbol = currencyCode
                // If ICU's Currency rejects the code, the fallback joins the raw code with the
                // unformatted float. For example, a yearly price of 120 gives the code followed by
                // 10.0.
                val formattedPrice = try {
                    val currency = Currency.getInstance(currencyCode)
                    symbol = Currency.getInstance(currencyCode).symbol
                    // The currency instance uses the default locale for grouping and decimals;
                    // only the currency is overridden.
                    val currencyFormat = NumberFormat.getCurrencyInstance()
                    currencyFormat.currency = currency
                    currencyFormat.format(monthlyPrice)
                } catch (e: Exception) {
                    e.printStackTrace()
                    symbol + monthlyPrice
                }
                monthlyEquivalent = builder.append(formattedPrice).toString()
            }
            // When yearlyDetail is null, this label still gets the monthly template, filled with
            // an empty string.
            binding.trialText.text = activity.getString(2131952164, monthlyEquivalent)
        }
        // The refresh runs even when binding is null and no label was set.
        activity.refreshUi()
    }

    /**
     * Response codes are ignored.
     */
    override fun onResponseCode(code: Int?) {
    }
}
