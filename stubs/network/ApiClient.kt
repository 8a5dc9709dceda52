/*
 * Stand-in for the subscription verification server's client (network.ApiClient): the server is out of
 * reach here, so every request fails.
 */
package network

import com.fenvano.monetization.iap.model.VerifySubscriptionRequest
import java.io.IOException

object ApiClient {
    class VerifySubscriptionResponse(val isTestPurchase: Boolean)

    class Service {
        fun verifySubscription(request: VerifySubscriptionRequest): VerifySubscriptionResponse =
            throw IOException("The verification server is out of reach")
    }

    private val service = Service()

    fun service(): Service = service
}
