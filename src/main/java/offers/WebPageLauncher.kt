package offers

import com.fenvano.monetization.iap.model.ProductDetail

/** The paywall's offer look-ups. */
object WebPageLauncher {
    /** The free-trial offer [offerId] of the product's plan [basePlanId], if the store offers it. */
    fun findTrialOffer(detail: ProductDetail?, basePlanId: String, offerId: String): ProductDetail.Offer? =
        detail?.offers?.firstOrNull { it.basePlanId == basePlanId && it.offerId == offerId }
}
