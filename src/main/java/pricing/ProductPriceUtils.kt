package pricing

import com.fenvano.monetization.iap.model.ProductDetail

/** A product's price: its first plan's last (regular) price phase. */
object ProductPriceUtils {
    private fun phase(detail: ProductDetail) = detail.offers?.firstOrNull()?.pricingPhases?.lastOrNull()

    fun getCurrencyCode(detail: ProductDetail): String = phase(detail)?.priceCurrencyCode ?: ""

    /**
     * Converts micros to units: 4_990_000 micros gives 4.99f. With no offer or phase, the price is
     * 0.
     */
    fun getPrice(detail: ProductDetail): Float = (phase(detail)?.priceAmountMicros ?: 0L) / 1_000_000f
}
