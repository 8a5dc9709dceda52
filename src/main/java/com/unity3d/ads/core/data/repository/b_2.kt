package com.unity3d.ads.core.data.repository

import billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage

/**
 * The app's own action under this name (not Unity's): kind 14 switches the equalizer page to 10 bands; kind 8
 * is a billing manager's product query answer ([app.functions.PaywallCallback] 12): the details are cached.
 */
class b_2(val target: Any, val kind: Int) : () -> Unit, ProductDetailsResponseListener {
    override fun invoke() {
        // Any other kind does nothing, and the cast fails unless target is a ChangeEQPage.
        if (kind == 14) (target as ChangeEQPage).viewModel.changeBandCount(10)
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // The cache is keyed by product id, so a repeated id replaces the earlier details, and an
        // empty list changes nothing.
        if (kind == 8) productDetailsList.forEach { (target as BillingManager).productDetailsCache[it.productId] = it }
    }
}
