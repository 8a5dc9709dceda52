package payments

/** A connection listener of `billing.BillingManager`: told whether the billing service is connected. */
fun interface BillingClientConnectionListener {
    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun onConnectionChanged(connected: Boolean)
}
