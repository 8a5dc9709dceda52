package com.fenvano.monetization.iap.model

/** A subscription's purchase as the verification server is asked about it. */
class VerifySubscriptionRequest(val userId: String, val deviceId: String, val packageName: String, val purchaseToken: String)

/** A plan's offer under the name the exit survey imports. */
typealias Offer = ProductDetail.Offer
