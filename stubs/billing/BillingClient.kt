/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here: only
 * the members the app calls. No product is ever offered and no purchase ever completes (unpaid).
 */
package com.android.billingclient.api

import android.app.Activity

/** A product's details as Play returns them; the stand-in never returns one. */
class ProductDetails private constructor(val productId: String)

class BillingResult(val responseCode: Int)

class BillingFlowParams private constructor(val products: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val details: ProductDetails?) {
        class Builder {
            private var details: ProductDetails? = null
            fun setProductDetails(details: ProductDetails) = apply { this.details = details }
            fun build() = ProductDetailsParams(details)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

/** The billing service: never ready; a purchase flow answers BILLING_UNAVAILABLE (3) at once. */
class BillingClient {
    val isReady: Boolean get() = false

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = BillingResult(3)
}
