package tasks

import billing.BillingManager

/** Kind 20: connects [BillingManager] to the billing service again. */
class DelayedRunnable(val target: Any?, val kind: Int) : Runnable {
    /**
     * target must be a BillingManager, or the cast throws ClassCastException.
     */
    override fun run() {
        (target as BillingManager).startConnection()
    }
}
