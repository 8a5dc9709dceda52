/*
 * Copies Play Billing's ProductDetails into plain classes. The of function keeps the id and type,
 * and maps each subscription offer with its pricing phases in list order.
 */
package com.fenvano.monetization.iap.model

import com.android.billingclient.api.ProductDetails

/** A product's details as the billing listeners get them: its plans' offers and their price phases. */
class ProductDetail(val productId: String, val productType: String, val offers: List<Offer>?) {
    class Offer(val basePlanId: String, val offerId: String?, val pricingPhases: List<PricingPhase>)
    class PricingPhase(val billingPeriod: String, val priceAmountMicros: Long, val priceCurrencyCode: String, val formattedPrice: String)

    companion object {
        /**
         * For a one-time product, subscriptionOfferDetails is null, so offers stays null rather
         * than becoming an empty list.
         */
        fun of(details: ProductDetails) = ProductDetail(details.productId, details.productType,
            details.subscriptionOfferDetails?.map { offer ->
                Offer(offer.basePlanId, offer.offerId, offer.pricingPhases.pricingPhaseList.map {
                    PricingPhase(it.billingPeriod, it.priceAmountMicros, it.priceCurrencyCode, it.formattedPrice)
                })
            })
    }
}
