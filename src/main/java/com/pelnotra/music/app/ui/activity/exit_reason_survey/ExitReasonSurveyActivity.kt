/*
 * Shows an exit-survey screen with a list of question choices and a free-trial dialog driven by
 * billing state. onCreate sets up the component first, then restores trial-purchase state from the
 * saved bundle. It then creates a VersionRegistry for one trial SKU and registers its listeners.
 * Last, it fills the list. The trial dialog is first shown by whichever of two coroutines runs
 * first: one waiting on the product-fetch flow and one 15-second timer, both coordinated through
 * pendingTrialDialog. The purchase flags are saved in onSaveInstanceState and re-read on resume.
 * completeSubscription turns the result into premium status, verifies the purchase off the main
 * thread, then opens MainActivity and finishes.
 */
package com.pelnotra.music.app.ui.activity.exit_reason_survey

import app.songs.QuestionTypeAdapter
import adconfig.AdCondition
import ads.AdController
import ai.fusion.character.merge.initializer.custom.InitializerStatus
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ApplicationRef
import app.version.VersionRegistry
import com.fenvano.monetization.iap.model.Offer
import com.fenvano.monetization.iap.model.ProductDetail
import com.fenvano.monetization.iap.model.PurchaseInfo
import com.fenvano.monetization.iap.model.VerifySubscriptionRequest
import com.pelnotra.music.app.MediaPlayerApplication
import com.pelnotra.music.app.R
import com.pelnotra.music.app.initializer.AppInitializer
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.PayWallPlacement
import com.pelnotra.music.app.ui.activity.SplashActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.dialog.FreeTrial3DayDialog
import com.qonversion.android.sdk.Qonversion
import databinding.ActivityExitReasonSurveyBinding
import device.DeviceInfo
import holders.ComponentHolder
import injection.ComponentSource
import insets.EdgeInsets
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.TrialSubscriptionListener
import managers.ComponentManager
import network.ApiClient
import payments.BillingClientConnectionListener
import app.prefs.AppPreferences
import screen.ScreenHost
import util.AppUtils

class ExitReasonSurveyActivity : BaseActivity<ActivityExitReasonSurveyBinding>(), ScreenHost, ComponentSource {

    /**
     * Read only when completeSubscription captures it for purchase logging.
     */
    var productDetail: ProductDetail? = null
    /**
     * Gates both the Proceed action and the dialog's enabled state; a null offer shows a toast or
     * disables the dialog's action.
     */
    var offer: Offer? = null
    var customTitle: String? = null
    /**
     * Saved across recreation and passed to the dialog as its in-progress flag; the 10-second
     * result watch only starts while this is true.
     */
    var trialPurchaseInFlight = false
    /**
     * Copied from the restored in-flight flag, so a purchase interrupted by recreation is handled
     * on resume by re-showing the dialog. While it is true, the timeout watch is not started.
     */
    var trialPurchaseAwaiting = false
    /**
     * Once true, completeSubscription ignores later calls, the watch is never started, and the
     * dialog action stays disabled.
     */
    var subscriptionCompleted = false
    var purchaseWatchJob: Job? = null
    var trialPaywallLogged = false
    /**
     * Compared with the purchased SKU in completeSubscription to decide whether the stored paywall
     * id applies.
     */
    var trialPurchaseProductId: String? = null
    var trialPurchasePaywallId: String? = null
    var selectedQuestion: QuestionType? = null
    var componentHolder: ComponentHolder? = null
    val binding get() = contentBinding

    /**
     * Volatile so the double-checked locking in componentManager() sees a fully published
     * instance.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    var versionRegistry: VersionRegistry? = null
    val componentLock = Any()
    var componentInjected = false

    /**
     * Runs component() at most once, when the context first becomes available, so the graph exists
     * before onCreate uses it.
     */
    init {
        addOnContextAvailableListener {
            if (!componentInjected) {
                componentInjected = true
                component()
            }
        }
    }

    // Stays true until the trial dialog has been shown for the first time,
    // either once products are fetched or by the 15-second fallback timer.
    var pendingTrialDialog = true

    val subscriptionListener = TrialSubscriptionListener(this)

    /**
     * Called by the billing manager with its fetching flag; only the false case tries to re-show
     * the dialog.
     */
    val billingConnectionListener = BillingClientConnectionListener { isFetching ->
        if (!isFetching) {
            showPendingTrialDialogIfResumed()
        }
    }

    companion object {
        const val NO_SELECTION = 0
        private const val EXTRA_TRIAL_PURCHASE_IN_FLIGHT = "trial_purchase_in_flight"
        private const val EXTRA_TRIAL_PURCHASE_PRODUCT_ID = "trial_purchase_product_id"
        private const val EXTRA_TRIAL_PURCHASE_PAYWALL_ID = "trial_purchase_paywall_id"
        private const val EXTRA_TRIAL_PAYWALL_LOGGED = "trial_paywall_logged"
        private const val EXTRA_SURVEY_SELECTED_QUESTION = "survey_selected_question"
    }

    private val questionAdapter by lazy {
        QuestionTypeAdapter { selectedPosition ->
            selectedQuestion = QuestionType.entries.getOrNull(selectedPosition - 1)

            // Update button states
            if (selectedPosition != NO_SELECTION) {
                binding?.btnProceed?.setBackgroundResource(R.drawable.bg_selected)
            } else {
                binding?.btnProceed?.setBackgroundResource(R.drawable.bg_unselect)
            }
        }
    }

    override fun component(): Any {
        return componentManager().component()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppUtils.viewModelFactory(this, super.defaultViewModelProviderFactory)

    override fun usesLightStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first because it calls super.onCreate; the binding and the component holder are
        // not ready before it.
        setupComponent(savedInstanceState)

        // Runs before the list and button setup, so a restored selectedQuestion decides the button
        // background below.
        restoreTrialPurchaseState(savedInstanceState)

        // Registers the billing listeners and starts both dialog coroutines; onDestroy removes the
        // listeners and releases the billing manager.
        setupTrialBilling()

        binding?.apply {

            btnProceed.setOnClickListener {
                startSurveyForQuestion()
            }

            btnNoThanks.setOnClickListener {
                finish()
            }

        }

        // Setup recycler
        binding?.apply {

            recyclerView.layoutManager = LinearLayoutManager(this@ExitReasonSurveyActivity)
            recyclerView.adapter = questionAdapter
        }

        questionAdapter.submitList(QuestionType.entries)

        // Proceed button looks disabled until a question is selected
        if (selectedQuestion == null) {
            binding?.apply {

                btnProceed.setBackgroundResource(R.drawable.bg_unselect)
            }
        } else {
            binding?.apply {

                btnProceed.setBackgroundResource(R.drawable.bg_selected)
            }
        }
    }

    private fun restoreTrialPurchaseState(savedInstanceState: Bundle?) {
        trialPurchaseInFlight = savedInstanceState?.getBoolean(EXTRA_TRIAL_PURCHASE_IN_FLIGHT) == true
        trialPurchaseAwaiting = trialPurchaseInFlight
        trialPurchaseProductId = savedInstanceState?.getString(EXTRA_TRIAL_PURCHASE_PRODUCT_ID)
        trialPurchasePaywallId = savedInstanceState?.getString(EXTRA_TRIAL_PURCHASE_PAYWALL_ID)
        trialPaywallLogged = savedInstanceState?.getBoolean(EXTRA_TRIAL_PAYWALL_LOGGED) == true
        // Matches the saved enum name. A null bundle or a missing key leaves no match, so the
        // selection is null.
        selectedQuestion = QuestionType.entries.firstOrNull {
            it.name == savedInstanceState?.getString(EXTRA_SURVEY_SELECTED_QUESTION)
        }
    }

    private fun setupTrialBilling() {
        versionRegistry = VersionRegistry(
            activity = this,
            skuList = listOf(getString(R.string.iap_trial1)),
            failedMessage = getString(R.string.product_error_no_subscription_available),
        ).also {
            it.billingManager().addProductListener(subscriptionListener)
            it.billingManager().addBillingConnectionListener(billingConnectionListener)
            // Show dialog as soon as products are fetched
            lifecycleScope.launch {
                // Suspends until the flow first emits true; an initial false value is skipped.
                it.billingManager().isFetchingProducts.first { isFetching -> isFetching }
                // Clearing the flag before showing the dialog ensures only one of this coroutine
                // and the 15-second timer does the first show.
                if (pendingTrialDialog) {
                    pendingTrialDialog = false
                    showTrialDialog()
                }
                showPendingTrialDialogIfResumed()
            }
        }
        // Safety fallback: if products take too long, still show dialog after 15 seconds
        lifecycleScope.launch {
            delay(15000L)
            if (pendingTrialDialog) {
                pendingTrialDialog = false
                showTrialDialog()
            }
        }
    }

    /**
     * Returns silently with no selection, and shows a toast when no offer has been loaded.
     */
    private fun startSurveyForQuestion() {

        if (selectedQuestion == null) return
        if (offer == null) {

            Toast.makeText(
                this,
                getString(R.string.product_error_no_subscription_available),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

    }

    fun showTrialDialog() {
        // Reuses a dialog found by tag so repeated calls, and dialogs restored after recreation,
        // never stack a second copy.
        val fragment = supportFragmentManager.findFragmentByTag("FreeTrial3DayDialog") ?: FreeTrial3DayDialog().also { it.show(supportFragmentManager, "FreeTrial3DayDialog") }
        updateTrialDialog(fragment as? FreeTrial3DayDialog)
    }

    fun updateTrialDialog(dialog: FreeTrial3DayDialog?) {
        if (dialog != null) {
            // customTitle wins when set; otherwise the loading text is used while
            // pendingTrialDialog is still true.
            val title = customTitle
                ?: getString(if (pendingTrialDialog) R.string.free_trial_loading else R.string.free_trial_title)
            // The second argument enables the action only with an offer, no purchase in flight and
            // no completion. For example, after completeSubscription sets both flags it is false,
            // and the third argument is true.
            dialog.updateState(
                title,
                offer != null && !trialPurchaseInFlight && !subscriptionCompleted,
                trialPurchaseInFlight
            )
        }
    }

    fun showPendingTrialDialogIfResumed() {
        // Only an interrupted purchase that never completed qualifies, and only while products
        // report fetching and the screen is resumed.
        if (trialPurchaseAwaiting && !subscriptionCompleted) {
            val registry = versionRegistry
            if (registry != null) {
                val isFetchingProducts = registry.billingManager().isFetchingProducts
                if (isFetchingProducts != null && isFetchingProducts.value &&
                    lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    // Clearing both flags treats the interrupted purchase as abandoned;
                    // watchPurchaseResult then skips its timer because in-flight is false.
                    trialPurchaseAwaiting = false
                    trialPurchaseInFlight = false
                    showTrialDialog()
                }
            }
        }
    }

    fun watchPurchaseResult() {
        // Cancels any earlier timer so at most one watch runs per resume.
        purchaseWatchJob?.cancel()
        if (trialPurchaseInFlight && !subscriptionCompleted && !trialPurchaseAwaiting) {
            purchaseWatchJob = lifecycleScope.launch {
                delay(10000L)
                // No purchase result arrived while the screen is visible: report a billing error
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Passes the fixed code 6 to the listener's failure path; skipped if the
                    // screen is not resumed when the 10 seconds end.
                    subscriptionListener.onPurchaseFailed(6)
                }
            }
        }
    }

    fun completeSubscription(purchaseInfo: PurchaseInfo, isRestoredPurchase: Boolean) {
        // Guards against duplicate results and against work on a finishing or destroyed activity.
        if (!isFinishing && !isDestroyed && !subscriptionCompleted) {
            val purchasedProductId = purchaseInfo.sku
            val productId = trialPurchaseProductId
            var paywallId = trialPurchasePaywallId
            // The stored paywall only belongs to the product whose purchase was started here
            if (paywallId == null || purchasedProductId != productId) {
                paywallId = null
            }
            if (!isRestoredPurchase && paywallId != null) {
                AppUtils.logEvent("paywall_purchase", PayWallPlacement.Trial.placement, paywallId)
            }
            trialPurchaseProductId = null
            trialPurchasePaywallId = null
            subscriptionCompleted = true
            purchaseWatchJob?.cancel()
            // Setting in-flight with completion makes the re-shown dialog display progress with
            // its action disabled.
            trialPurchaseInFlight = true
            showTrialDialog()
            // Captured before the coroutines start so logging uses the detail present at
            // completion.
            val detail = productDetail
            AppPreferences.pt = purchaseInfo.purchaseToken
            AppPreferences.setPremium(true)
            if (ApplicationRef.getAppReference().get() != null) {
                MediaPlayerApplication.onPremiumActivated()
            }
            AdController.instance.setAdsEnabled(false, AdCondition(), SplashActivity::class.java)
            lifecycleScope.launch(Dispatchers.IO) {
                // Waits for the initializer to finish either way; purchases are synced only after
                // Success.
                val status = AppInitializer.instance.status.first {
                    it == InitializerStatus.Success || it == InitializerStatus.Failed
                }
                if (status == InitializerStatus.Success) {
                    Qonversion.shared.syncPurchases()
                }
            }
            lifecycleScope.launch(Dispatchers.IO) {
                // Restored purchases skip server verification and purchase logging.
                if (!isRestoredPurchase) {
                    try {
                        val request = VerifySubscriptionRequest(
                            AppPreferences.userId(),
                            DeviceInfo.deviceId(this@ExitReasonSurveyActivity),
                            "com.pelnotra.music.app",
                            purchaseInfo.purchaseToken
                        )
                        val response = ApiClient.service().verifySubscription(request)
                        // Purchases the server marks as test purchases are not logged.
                        if (!response.isTestPurchase) {
                            AppUtils.logPurchase(detail, purchaseInfo)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // When verification fails for any other reason, the purchase is still
                        // logged.
                        AppUtils.logPurchase(detail, purchaseInfo)
                    }
                }
                // Result and navigation run on the main thread. Because lifecycleScope is
                // cancelled on destroy, they do not run if the activity is destroyed first.
                withContext(Dispatchers.Main) {
                    val resultIntent = Intent()
                    // Tells the caller whether the purchase should be logged, which is false for
                    // restored purchases.
                    resultIntent.putExtra("should_log_purchase", !isRestoredPurchase)
                    setResult(RESULT_OK, resultIntent)
                    val mainIntent = Intent(this@ExitReasonSurveyActivity, MainActivity::class.java)
                    // Brings an existing MainActivity to the front and clears the activities above
                    // it instead of creating a new instance.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(mainIntent)
                    finish()
                }
            }
        }
    }

    /**
     * Keys match those read in restoreTrialPurchaseState; a null selection is stored as a null
     * string and restores to no selection.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_TRIAL_PURCHASE_IN_FLIGHT, trialPurchaseInFlight)
        outState.putString(EXTRA_TRIAL_PURCHASE_PRODUCT_ID, trialPurchaseProductId)
        outState.putString(EXTRA_TRIAL_PURCHASE_PAYWALL_ID, trialPurchasePaywallId)
        outState.putBoolean(EXTRA_TRIAL_PAYWALL_LOGGED, trialPaywallLogged)
        outState.putString(EXTRA_SURVEY_SELECTED_QUESTION, selectedQuestion?.name)
        super.onSaveInstanceState(outState)
    }

    /**
     * Billing listeners are removed and the manager released before the registry is dropped.
     * super.onDestroy is reached only through releaseComponent.
     */
    override fun onDestroy() {
        versionRegistry?.billingManager()?.removeProductListener(subscriptionListener)
        versionRegistry?.billingManager()?.removeBillingConnectionListener(billingConnectionListener)
        versionRegistry?.billingManager()?.release()
        versionRegistry = null
        releaseComponent()
    }

    /**
     * The order matters: re-showing the dialog may clear the in-flight flag, which then stops the
     * timeout watch from starting.
     */
    override fun onPostResume() {
        super.onPostResume()
        // Show dialog immediately if products were already fetched
        showPendingTrialDialogIfResumed()
        // Re-watch for the purchase result if one is still in flight
        watchPurchaseResult()
    }

    override fun createContentBinding(): ActivityExitReasonSurveyBinding {
        return ActivityExitReasonSurveyBinding.inflate(layoutInflater)
    }

    override fun usesLightNavigationBar(): Boolean {
        return false
    }

    /**
     * Calls super.onDestroy, so it must only be called from onDestroy.
     */
    fun releaseComponent() {
        super.onDestroy()
        componentHolder?.clear()
    }

    override fun onSystemBarsInsets(insets: EdgeInsets, previousInsets: EdgeInsets) {
        binding?.apply {
            // Sizes the spacer view to the top system-bar inset so content starts below the status
            // bar.
            statusBarSpace.updateLayoutParams {
                height = insets.top
            }
        }
    }

    /**
     * Double-checked locking creates a single ComponentManager even if called from several
     * threads.
     */
    fun componentManager(): ComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    // Product id, followed by two optional trial identifiers ("null" when blank)
    fun trialSkuKey(): String {
        val productId: String = getString(R.string.iap_trial1)
        val basePlanId = getString(R.string.iap_trial1_base_plan)?.takeIf { !it.isBlank() }
        val offerId = getString(R.string.iap_trial1_offer)?.takeIf { !it.isBlank() }
        // For example, product "p" with a blank base plan and offer "o" yields "p:null:o".
        return "$productId:${basePlanId ?: "null"}:${offerId ?: "null"}"
    }

    fun setupComponent(savedInstanceState: Bundle?) {
        // Calls super.onCreate, so it must be the first step of onCreate.
        super.onCreate(savedInstanceState)
        componentHolder = componentManager().componentHolder().also { holder ->
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

}
