package analytics

/** Logs an ad's paid event (its revenue) as the analytics event "ad_revenue". */
object AdRevenueTracker {
    /**
     * Non-numeric values, such as the response info, are logged as their toString text.
     */
    fun track(placement: String, adUnitId: String, value: Any?, info: Any?) =
        Analytics.logEvent("ad_revenue", mapOf("placement" to placement, "ad_unit_id" to adUnitId, "value" to value, "response_info" to info))
}
