/*
 * Builds the scan screen: two lists offer the duration and size filters, the buttons get their
 * click actions, and the view model's scanning flag and event flow are hooked up to callbacks.
 * Hilt's activity component is created lazily and thread-safely by getActivityComponent.
 * initComponent calls super.onCreate and prepares the saved-state holder, which onDestroy clears
 * again. The scan itself runs in ScanButtonClickListener, which reads this activity's view model
 * and adapters, so those are exposed as public properties.
 */
package com.pelnotra.music.app.ui.activity.scan_song

import app.adapters.SwitchFunction
import app.albums.events.FunctionObserver
import dagger.hilt.android.internal.managers.ActivityComponentManager as ComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import androidx.core.graphics.Insets
import app.player.ui.FlowDispatcher
import app.ui.scan.ScanMusicCallback as ScanActivityCallback
import W9.ScanMusicViewModel
import app.ui.adapter2.MultiTypeItemAdapter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.adapter.ScanCondition
import com.pelnotra.music.app.utils.hide
import com.pelnotra.music.app.utils.show
import app.songs.ScanConditionDataModel
import i9.ScanMusicBinding
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import w4.setClickAction

/**
 * Implements GeneratedComponentManager so that generatedComponent hands out the component built by
 * getActivityComponent.
 */
class ScanMusicActivity :
    BaseActivity<ScanMusicBinding>(),
    GeneratedComponentManager<Any> {

    val viewModel: ScanMusicViewModel by viewModels()
    /**
     * ScanButtonClickListener reads both adapters and casts each one's payload to ScanCondition.
     */
    val durationAdapter = MultiTypeItemAdapter(5)
    val sizeAdapter = MultiTypeItemAdapter(5)

    /**
     * Null until initComponent runs. After that it holds the activity component's saved-state
     * holder, which onDestroy clears.
     */
    var componentManager: SavedStateHandleHolder? = null

    val binding get() = contentBinding

    /**
     * Passes the default factory through Hilt's activity factory, so viewModels() gets its
     * ViewModels from the DI's ViewModel map.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first, because initComponent is the only place where super.onCreate is called
        // in this method.
        initComponent(savedInstanceState)
        binding?.apply {
            durationSpinnerList.apply {
                adapter = durationAdapter
                layoutManager = LinearLayoutManager(context)
            }
            sizeSpinnerList.apply {
                adapter = sizeAdapter
                layoutManager = LinearLayoutManager(context)
            }
            // Each option list starts with ScanCondition.No, which the scan listener turns into an
            // empty filter string.
            val durationData = listOf(ScanCondition.No, ScanCondition._30s, ScanCondition._60s).map {
                ScanConditionDataModel(it)
            }
            durationAdapter.setItems(durationData)
            val sizeData = listOf(ScanCondition.No, ScanCondition._50K, ScanCondition._100K).map {
                ScanConditionDataModel(it)
            }
            sizeAdapter.setItems(sizeData)

            backButton.setClickAction(ScanActivityCallback(this@ScanMusicActivity, 1))
            selectSongMetaBtn.setClickAction(SwitchFunction(12))
            btnScan.setClickAction(ScanButtonClickListener(this@ScanMusicActivity))
        }
        // The scan listener toggles this flag before and after each scan, and every change is
        // passed to the callback.
        viewModel.isScanning.observe(this, FunctionObserver(ScanActivityCallback(this, 0), 7))
        lifecycleScope.launch {
            // Collection lasts until lifecycleScope is cancelled when the activity is destroyed.
            // The ScanCompleteEvent from the listener arrives here.
            viewModel.uiEvents.collect(FlowDispatcher(this@ScanMusicActivity, 4))
        }
        // Starts in the idle layout: the filter pane, scan button and image are shown, and
        // jsonScan and the scanning label are hidden.
        updateScanViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips clearing if initComponent never set the holder.
        componentManager?.clear()
    }

    // region Override Methods
    override fun createContentBinding(): ScanMusicBinding {
        return ScanMusicBinding.inflate(layoutInflater)
    }

    override fun onSystemBarsInsets(systemBarsInsets: Insets, imeInsets: Insets) {
        super.onSystemBarsInsets(systemBarsInsets, imeInsets)
        binding?.bottomSpace?.apply {
            // The spacer's height matches the bottom system-bar inset. For example, a 48px inset
            // gives a 48px spacer.
            layoutParams.height = systemBarsInsets.bottom
            // Assigning the same object back goes through setLayoutParams, which requests a layout
            // so the new height takes effect.
            layoutParams = layoutParams
        }
    }
    // endregion

    @Volatile
    private var activityComponent: ComponentManager? = null
    /**
     * Lock for the second check in getActivityComponent.
     */
    val componentLock = Any()
    var injected = false

    /**
     * Double-checked locking: the volatile field is checked without the lock and then checked
     * again inside it. This way only one ComponentManager is created, even if two threads call
     * this at once.
     */
    fun getActivityComponent(): ComponentManager {
        if (activityComponent == null) {
            synchronized(componentLock) {
                if (activityComponent == null) {
                    activityComponent = ComponentManager(this)
                }
            }
        }
        return activityComponent!!
    }

    override fun generatedComponent(): Any {
        return getActivityComponent().generatedComponent()
    }

    /**
     * super.onCreate is called here instead of in onCreate, so the component and its holder exist
     * right after the base setup.
     */
    fun initComponent(savedInstanceStates: Bundle?) {
        super.onCreate(savedInstanceStates)
        componentManager = getActivityComponent().savedStateHandleHolder
        // An invalid holder is given the activity's default ViewModel creation extras.
        if (componentManager!!.isInvalid) {
            componentManager!!.setExtras(defaultViewModelCreationExtras)
        }
    }

    fun updateScanViews() {
        binding?.apply {
            selectPane.show()
            btnScan.show()
            scanImageView.show()
            jsonScan.hide()
            scanningTextLabel.hide()
        }
    }
}
