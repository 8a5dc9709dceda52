/*
 * Routes one callback type to many small UI, preference and billing actions, chosen by an integer
 * kind. The constructor stores the kind and two captured values, and invoke casts them back to the
 * types that kind expects before acting. Most branches read state from an adapter, activity or
 * dialog, then push it into preferences, a payload callback or a view, and refresh that view.
 * Kinds 6 to 10 and 12 persist a sort pair and close their dialog. Kind 14 starts a purchase and
 * may create a kind-13 instance to receive product details.
 */
package app.songs

import app.collect.ActivityCallback
import analytics.Analytics
import android.app.Activity
import bindings.ChangeEffectsBinding
import bindings.DriverModeBinding
import bindings.SongBinding
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.FeedbackActivity
import com.pelnotra.music.app.ui.activity.LanguageActivity
import com.pelnotra.music.app.ui.activity.PWActivity
import com.pelnotra.music.app.ui.activity.PayWallPlacement
import com.pelnotra.music.app.ui.activity.SettingActivity
import com.pelnotra.music.app.ui.activity.ThemesActivity
import com.pelnotra.music.app.ui.activity.driver_mode.DriverModeActivity
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ChangeEffectsPage
import com.pelnotra.music.app.ui.activity.hidden_songs.SelectHiddenSongActivity
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongViewModel
import com.pelnotra.music.app.ui.adapter.ScanCondition
import billing.BillingManager
import com.pelnotra.music.app.ui.dialog.DialogSortAlbumSheet
import com.pelnotra.music.app.ui.dialog.DialogSortArtistsSheet
import com.pelnotra.music.app.ui.dialog.DialogSortGenres
import com.pelnotra.music.app.ui.dialog.DialogSortPlaylistSheet
import com.pelnotra.music.app.ui.dialog.FolderSortDialog
import com.pelnotra.music.app.ui.dialog.NewRateDialog
import com.pelnotra.music.app.ui.dialog.VideoSortDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import app.extensions.StringFormat
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import language.LanguageHolderRef
import launchers.ActivityLauncher
import app.data.AlbumData
import models.LanguageItem
import app.data.PlaylistWithSongListData
import app.ui.adapter2.MultiTypeItemAdapter
import app.prefs.AppPreferences
import purchase.PaywallHelper
import app.ui.adapter.SelectableListAdapter

// Shared callback for click and observer events; kind selects the action, first and second hold its captured values.
class ActionLambda : (Any?) -> Unit {
    /**
     * Selects the branch in invoke. Any value outside 0 to 17 falls through to the hidden-song
     * footer branch.
     */
    val kind: Int
    /**
     * The runtime types of first and second depend on kind, and invoke casts them unchecked. A
     * mismatch throws ClassCastException when the callback fires, not when it is constructed.
     */
    val first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Fixes kind to 17 and never reads page. onValueChange must be a function reference, because
     * the cast to FunctionReferenceImpl fails for any other function object.
     */
    constructor(page: ChangeEffectsPage, binding: ChangeEffectsBinding, onValueChange: (Float) -> Unit) {
        this.kind = 17
        this.first = binding
        this.second = onValueChange as FunctionReferenceImpl
    }

    /**
     * Only kinds 13, 15, 16, 17 and the default branch read arg. Every other kind acts only on the
     * captured pair.
     */
    override fun invoke(arg: Any?): Unit {
        when (kind) {
            0 -> {
                val list = first as ImagePicked
                val data = second as LanguageItem?
                val holder = list.listener as LanguageHolderRef?
                if (holder != null) {
                    val activity = holder.owner as LanguageActivity
                    // A null item still reaches toString through the safe call, so the string
                    // "null" is stored as the selection.
                    val str = data?.code.toString()
                    activity.selectedLanguage = str
                    // The !! throws if the adapter isn't set yet. notifyDataSetChanged redraws
                    // every row, so the old and new selection marks both update.
                    val adapter = activity.languageAdapter!!
                    adapter.langSelect = str
                    adapter.notifyDataSetChanged()
                }
                return kotlin.Unit
            }
            1 -> {
                val list = first as MultiTypeItemAdapter
                val data = second as RecommendSongDataModel
                // The flag is saved before the payload callback runs, so it stays set even if that
                // callback throws.
                AppPreferences.setRecommendSongClicked(true)
                (list.payload as (Any?) -> Any?).invoke(data.songData)
                return kotlin.Unit
            }
            2 -> {
                // The payload holds the current condition. This case finds its row and the new
                // condition's row, replaces the payload, then refreshes both rows.
                val list = first as MultiTypeItemAdapter
                val data = second as ScanCondition?
                val firstIndex = list.payload as ScanCondition?
                val dataList = list.items as ArrayList<ScanConditionDataModel>
                // Position of the previously selected condition, or -1
                var firstPos = -1
                var index = 0
                while (true) {
                    if (index >= dataList.size) break
                    if (dataList[index].type === firstIndex) {
                        firstPos = index
                        break
                    }
                    index++
                }
                // The !! throws on a null selection. The payload is replaced before the
                // notifications, so both rows receive the new condition: moving from row 1 to row
                // 3 passes the new condition to both calls.
                list.payload = data!!
                var secondPos = -1
                var pos = 0
                while (pos < dataList.size) {
                    if (dataList[pos].type === data) {
                        secondPos = pos
                        break
                    }
                    pos++
                }
                // A condition that isn't found leaves its position at -1, and that value is passed
                // on unchanged. If the old and new conditions are the same, both calls refresh the
                // same row.
                list.notifyItemChanged(firstPos, list.payload as ScanCondition?)
                list.notifyItemChanged(secondPos, list.payload as ScanCondition?)
                return kotlin.Unit
            }
            3 -> {
                val list = first as MultiTypeItemAdapter
                // Here the payload must be an ActivityCallback, which receives the link's url and
                // title resource.
                val data = second as ExternalLinkItem
                (list.payload as ActivityCallback).invoke(data.url, data.titleRes)
                return kotlin.Unit
            }
            4 -> {
                val list = first as MultiTypeItemAdapter
                // Only the playlist part of the pair is forwarded to the payload callback.
                val data = second as PlaylistWithSongListData
                (list.payload as (Any?) -> Any?).invoke(data.playlistData)
                return kotlin.Unit
            }
            5 -> {
                val list = first as ThemeImageAdapter
                val data = second as ThemeImage
                val holder = list.listener
                if (holder != null) {
                    val activity = holder.owner as ThemesActivity
                    // Premium status is read straight from preferences. isPremium supplies the key
                    // and the default as a pair.
                    val premium = AppPreferences.preferences.getBoolean(AppPreferences.isPremium.first, AppPreferences.isPremium.second)
                    if (data.isPremium && !premium) {
                        // The tapped image is kept on the activity and marked not applied, and the
                        // current selection is left as it was.
                        activity.pendingThemeImage = data
                        activity.pendingApplied = false
                        val launcher = activity.payWallActivityLauncher
                        launcher.launch(PayWallPlacement.ThemeImage)
                    } else {
                        // A free image, or any image for a premium user, updates the activity and
                        // adapter paths before applySelectedImage. The full redraw moves the
                        // highlight.
                        val imagePath = data.path
                        activity.selectedImagePath = imagePath
                        val imageAdapter = activity.adapterThemeImage
                        imageAdapter.imagePath = imagePath
                        imageAdapter.notifyDataSetChanged()
                        activity.applySelectedImage()
                    }
                }
                return kotlin.Unit
            }
            6 -> {
                val list = first as SelectableListAdapter
                val dialog = second as DialogSortAlbumSheet
                // source is saved under the sort-by key and selected under the sort-order key.
                // Each putSortType call gets its own editor from edit().
                val albumSortBy = list.source as SortType
                StringFormat.putSortType(AppPreferences.preferences.edit(), albumSortBy, "album_sort_by_key")
                val albumSortOrder = list.selected as SortType
                StringFormat.putSortType(AppPreferences.preferences.edit(), albumSortOrder, "album_sort_order_key")
                // Only this dialog treats onSortChanged as nullable. The listener receives the
                // pair just saved, then the sheet closes.
                val callback = dialog.onSortChanged
                if (callback != null) {
                    callback.invoke(list.source as SortType, list.selected as SortType)
                }
                dialog.dismiss()
                return kotlin.Unit
            }
            7 -> {
                val list = first as SelectableListAdapter
                val dialog = second as DialogSortArtistsSheet
                val artistSortBy = list.source as SortType
                StringFormat.putSortType(AppPreferences.preferences.edit(), artistSortBy, "artist_sort_by_key")
                val artistSortOrder = list.selected as SortType
                StringFormat.putSortType(AppPreferences.preferences.edit(), artistSortOrder, "artist_sort_order_key")
                // Same flow as the album case, but onSortChanged is invoked without a null check.
                dialog.onSortChanged.invoke(list.source as SortType, list.selected as SortType)
                dialog.dismiss()
                return kotlin.Unit
            }
            8 -> {
                val list = first as SelectableListAdapter
                val dialog = second as DialogSortGenres
                val genreSortBy = list.source as SortType
                // The genre keys follow the same by/order naming as the album and artist keys.
                StringFormat.putSortType(AppPreferences.preferences.edit(), genreSortBy, "genre_sort_by_key")
                val genreSortOrder = list.selected as SortType
                StringFormat.putSortType(AppPreferences.preferences.edit(), genreSortOrder, "genre_sort_order_key")
                dialog.onSortChanged.invoke(list.source as SortType, list.selected as SortType)
                dialog.dismiss()
                return kotlin.Unit
            }
            9 -> {
                val list = first as SelectableListAdapter
                val dialog = second as DialogSortPlaylistSheet
                val playlistSortBy = list.source as SortType
                // The playlist sort pair is stored before the listener runs, so the saved values
                // match what the listener receives.
                StringFormat.putSortType(AppPreferences.preferences.edit(), playlistSortBy, "playlist_sort_by_key")
                val playlistSortOrder = list.selected as SortType
                StringFormat.putSortType(AppPreferences.preferences.edit(), playlistSortOrder, "playlist_sort_order_key")
                dialog.onSortChanged.invoke(list.source as SortType, list.selected as SortType)
                dialog.dismiss()
                return kotlin.Unit
            }
            10 -> {
                val list = first as SelectableListAdapter
                val dialog = second as FolderSortDialog
                val folderSortBy = list.source as SortType
                // The folder dialog persists and notifies in the same order as the other sort
                // sheets.
                StringFormat.putSortType(AppPreferences.preferences.edit(), folderSortBy, "folder_sort_by_key")
                val folderSortOrder = list.selected as SortType
                StringFormat.putSortType(AppPreferences.preferences.edit(), folderSortOrder, "folder_sort_order_key")
                dialog.onSortChanged.invoke(list.source as SortType, list.selected as SortType)
                dialog.dismiss()
                return kotlin.Unit
            }
            11 -> {
                val list = first as MultiTypeItemAdapter
                val data = second as AlbumData
                (list.payload as (Any?) -> Any?).invoke(data)
                return kotlin.Unit
            }
            12 -> {
                val list = first as SelectableListAdapter
                val dialog = second as VideoSortDialog
                // Video sorting is stored through AppPreferences properties instead of explicit
                // key strings.
                AppPreferences.videoSortBy = list.source as SortType
                AppPreferences.videoSortOrder = list.selected as SortType
                dialog.onSortChanged.invoke(list.source as SortType, list.selected as SortType)
                dialog.dismiss()
                return kotlin.Unit
            }
            13 -> {
                val list = first as BillingManager
                val activity = second as Activity
                val details = arg as ProductDetails?
                if (details != null) {
                    // The flow is built for exactly one product. launchBillingFlow needs an
                    // Activity to host its purchase screen.
                    val params = mutableListOf<BillingFlowParams.ProductDetailsParams>()
                    val fld = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
                    params.add(fld)
                    val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(params).build()
                    val client = list.mBillingClient
                    client.launchBillingFlow(activity, flowParams)
                }
                return kotlin.Unit
            }
            14 -> {
                val list = first as PWActivity
                val helper = second as PaywallHelper
                // Without a selected plan the tap is ignored, and nothing is logged or stored.
                if (list.selectedPlan != null) {
                    val purchaseType = list.selectedPlanName()
                    Analytics.logEvent("paywall_click", mapOf("placement" to list.placement, "purchase_type" to purchaseType))
                    val sku = list.selectedSku
                    val skuType = list.selectedSkuType
                    val subSkuType = list.selectedSubSkuType
                    // The SKU and plan name are stored on the activity before either purchase path
                    // starts.
                    list.purchasingSku = sku
                    list.purchasingPlanName = purchaseType
                    // A SKU equal to this resource string goes through the cached product details
                    // and a kind-13 callback. Any other SKU goes through PaywallHelper.purchase.
                    if (sku == list.getString(2131952050)) {
                        val helperInstance = helper.billingManager()
                        val skuList = helperInstance.productDetailsCache
                        // A missing key and a null cached entry both log the same not-ready
                        // message and stop.
                        if (skuList.containsKey(sku)) {
                            if (skuList[sku] != null) {
                                // This kind-13 instance captures the billing manager and this
                                // activity, and is handed to fetchProductDetails with the "inapp"
                                // type to receive the details.
                                val paramsCallback = ActionLambda(13, helperInstance, list)
                                helperInstance.fetchProductDetails(sku, "inapp", paramsCallback)
                            } else {
                                helperInstance.log("buy. Google billing service is not ready yet. (SKU is not ready yet -1)")
                            }
                        } else {
                            helperInstance.log("buy. Google billing service is not ready yet. (SKU is not ready yet -1)")
                        }
                    } else {
                        // A null skuType is replaced with an empty string before the call.
                        PaywallHelper.purchase(helper, list, sku, skuType ?: "", subSkuType)
                    }
                }
                return kotlin.Unit
            }
            15 -> {
                val list = first as Ref.ObjectRef<NewRateDialog?>
                val activity = second as SettingActivity
                // arg must be a non-null Int rating. The dialog is read through the ObjectRef when
                // the callback fires, so it can be assigned after this callback is created.
                val rating = arg as Int
                val dialog = list.element
                if (dialog != null) {
                    dialog.dismiss()
                }
                // A rating of 4 or 5 opens the review flow, and anything below 4, including 0,
                // opens feedback. Values above 5 do neither.
                if (rating == 5 || rating == 4) {
                    ActivityLauncher.launchReview(activity)
                } else if (rating < 4) {
                    ActivityNavigator.navigate(activity, FeedbackActivity::class.java)
                }
                return kotlin.Unit
            }
            16 -> {
                val list = first as DriverModeActivity
                val viewModel = second as PageSongViewModel
                // The !! on state throws for null, but only when the content binding exists.
                val state = arg as Boolean?
                val binding = list.contentBinding
                if (binding != null) {
                    val slider = binding.seekBar
                    slider.setCanTouch(state!!)
                    // When touch is allowed again, the bar is set to the controller's current
                    // position, so it doesn't keep an old value.
                    if (state) {
                        slider.updateProgress(viewModel.musicController.getCurrentPosition(), false)
                    }
                }
                return kotlin.Unit
            }
            17 -> {
                val list = first as ChangeEffectsBinding
                val lambda = second as FunctionReferenceImpl
                val value = arg as Float
                // The binding is updated first, then the listener gets the same value: 0.5f
                // updates the binding and then reaches onValueChange as 0.5f.
                ChangeEffectsPage.updateValue(list, value)
                (lambda as (Float) -> Unit).invoke(value)
                return kotlin.Unit
            }
            else -> {
                // Kinds outside 0 to 17 land here, with arg as the number of selected songs.
                val adapter = first as SelectHiddenSongActivity
                val binding = second as SongBinding
                val selectedCount = arg as Int?
                val total = (adapter.songAdapter.items as ArrayList<*>).size
                // The first icon is shown only when the count equals the adapter's item count, for
                // example 12 of 12. An empty list with 0 selected also matches. A null count shows
                // the other icon.
                if (selectedCount != null && selectedCount.toInt() == total) {
                    binding.selectAllIcon.setImageResource(2131231339)
                } else {
                    binding.selectAllIcon.setImageResource(2131231337)
                }
                // Zero selected disables the three footer actions and dims them to half alpha. Any
                // other count, null included, enables them at full alpha.
                if (selectedCount != null && selectedCount.toInt() == 0) {
                    // The footer binding is nullable, so nothing changes if it isn't bound.
                    val footer = adapter.binding as SongBinding?
                    if (footer != null) {
                        val textView = footer.actionText
                        val recoveryText = footer.recoveryText
                        val deletePermanentlyText = footer.deletePermanentlyText
                        deletePermanentlyText.isEnabled = false
                        recoveryText.isEnabled = false
                        textView.isEnabled = false
                        deletePermanentlyText.alpha = 0.5f
                        recoveryText.alpha = 0.5f
                        textView.alpha = 0.5f
                    }
                } else {
                    // This enabling path mirrors the disabling one, setting the same three views
                    // in the same order.
                    val footer = adapter.binding as SongBinding?
                    if (footer != null) {
                        val textView = footer.actionText
                        val recoveryText = footer.recoveryText
                        val deletePermanentlyText = footer.deletePermanentlyText
                        deletePermanentlyText.isEnabled = true
                        recoveryText.isEnabled = true
                        textView.isEnabled = true
                        deletePermanentlyText.alpha = 1.0f
                        recoveryText.alpha = 1.0f
                        textView.alpha = 1.0f
                    }
                }
                return kotlin.Unit
            }
        }
    }
}
