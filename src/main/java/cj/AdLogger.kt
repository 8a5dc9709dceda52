/*
 * Sends one ad_paid analytics event carrying the placement, the ad unit id, the revenue in micros
 * as a string and its currency code.
 */
package cj

import analytics.Analytics
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

object AdLogger {
    /** Records an ad's paid revenue under its placement label. */
    fun logPaidEvent(placement: String, adUnitId: String, value: AdValue, info: ResponseInfo?) =
        Analytics.logEvent("ad_paid", mapOf("placement" to placement, "ad_unit" to adUnitId,
            "value_micros" to value.valueMicros.toString(), "currency" to value.currencyCode))
}
